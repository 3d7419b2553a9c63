/*
 * Dialog fragment offering resume, start over and a checkbox, with the "video_title" argument as
 * its title when arguments are set. Clicks go to the host first, then the dialog may close.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrirel.allformatvideoplayer.R;

/**
 * Asks whether to resume a partly watched video or start it over. Its host activity implements
 * both listeners: each view is handed to onClicked, and every way of closing calls
 * onDialogDismissed with the dialog's tag.
 */
public class ResumeDialog extends DialogFragment implements View.OnClickListener {

    public interface ActionListener {
        void onClicked(View view);
    }

    public interface ResultListener {
        void onDialogDismissed(String tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_resume, container, false);
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.tv_title_resume_dialog)).setText(getArguments().getString("video_title"));
        }
        view.findViewById(R.id.tv_res_resume_dialog).setOnClickListener(this);
        view.findViewById(R.id.tv_start_resume_dialog).setOnClickListener(this);
        view.findViewById(R.id.cb_resume_dialog).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        ((ActionListener) requireActivity()).onClicked(view);
        // The checkbox only toggles and leaves the dialog open; resume and start over close it
        // after the host has handled the click.
        if (view.getId() != R.id.cb_resume_dialog) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() can be null by the time of dismissal; instanceof is false for null, so no
        // callback is made then.
        if (getActivity() instanceof ResultListener) {
            ((ResultListener) getActivity()).onDialogDismissed(getTag());
        }
    }
}
