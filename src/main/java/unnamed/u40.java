package unnamed;

/** Only in the signatures of load events that the activity leaves empty. */
public class u40 {
    // load event info
    public static class b {
    }

    // media load data
    public static class c {
    }
}
