/*
 * Shows a dialog that collects a suggestion, critique or idea with a name and email, then passes a
 * subject and body to the host activity to send by email or through a share. The radio group keeps
 * mSuggestionType and mStrSubject in step with the chosen kind, starting as suggestion. Both send
 * buttons reject an empty message with a Crouton prompt. Otherwise they build the same three-line
 * body, call the matching listener method and dismiss the dialog.
 */
package com.rilixtech.sekolahminggu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.rilixtech.sekolahminggu.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class SuggestionFragment extends DialogFragment {

    public static final String TAG = SuggestionFragment.class.getSimpleName();
    /**
     * Set in onAttach; both send paths call it without a null check.
     */
    OnSuggestionFragmentListener mListener;
    private EditText mEditTextName, mEditTextEmail, mEditTextMessage;
    private RadioGroup mRadioGroupSuggestion;
    private Button mButtonSendEmail,mButtonSendViaShare;

    /**
     * The type label goes into the empty-message prompt, and the subject is the app name, a hyphen
     * and this label; for example, app name "A" and label "Idea" give "A-Idea".
     */
    private String mSuggestionType;
    private String mStrSubject;

    public SuggestionFragment() {
    }

    public interface OnSuggestionFragmentListener {
        void onSuggestionFragmentSendViaMail(String subject, String text);
        void onSuggestionFragmentShareViaSocialMedia(String subject, String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container);

        String title = getString(R.string.suggestion_title);
        getDialog().setTitle(title);

        mEditTextMessage = (EditText)view.findViewById(R.id.suggestion_message_text);
        mEditTextName = (EditText)view.findViewById(R.id.suggestion_edit_name);
        mEditTextEmail = (EditText)view.findViewById(R.id.suggestion_edit_email);
        // The defaults match the suggestion option, so a message sent before any radio change is
        // labelled as a suggestion.
        mSuggestionType = getString(R.string.suggestion_suggestion_subject);
        mStrSubject = getString(R.string.app_name) + "-" + mSuggestionType;

        mRadioGroupSuggestion = (RadioGroup)view.findViewById(R.id.suggestion_radio_group);
        mRadioGroupSuggestion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(id == R.id.suggestion_suggestion_radio) {
                    mEditTextMessage.setHint(R.string.suggestion_suggestion_hint);
                    mSuggestionType = getString(R.string.suggestion_suggestion_subject);
                    mStrSubject = getString(R.string.app_name) + "-" + mSuggestionType;
                }
                else if(id == R.id.suggestion_critique_radio) {
                    mEditTextMessage.setHint(R.string.suggestion_critique_hint);
                    mSuggestionType = getString(R.string.suggestion_critique_subject);
                    mStrSubject = getString(R.string.app_name) + "-" + mSuggestionType;
                }
                else {
                    mEditTextMessage.setHint(R.string.suggestion_idea_hint);
                    mSuggestionType = getString(R.string.suggestion_idea_subject);
                    mStrSubject = getString(R.string.app_name) + "-" + mSuggestionType;
                }

            }
        });

        mButtonSendEmail = (Button)view.findViewById(R.id.suggestion_send_via_email_button);
        mButtonSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty message is rejected; text made only of spaces passes and is
                // sent.
                if(mEditTextMessage.getText().toString().equals("")) {
                    // Shows the prompt inside the fragment's root view, cast to ViewGroup, and
                    // leaves the dialog open.
                    Crouton.showText(getActivity(), getString(R.string.suggestion_please_insert) + " " + mSuggestionType, Style.INFO, (ViewGroup)getView());
                } else {
                    sendViaEmail();
                }
            }
        });

        mButtonSendViaShare = (Button)view.findViewById(R.id.suggestion_send_via_share_button);
        mButtonSendViaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mEditTextMessage.getText().toString().equals("")) {
                    Crouton.showText(getActivity(), getString(R.string.suggestion_please_insert) + " " + mSuggestionType, Style.INFO, (ViewGroup)getView());
                } else {
                    ShareViaSocialMedia();
                }
            }
        });

        return view;
    }

    private void sendViaEmail() {
        // construct the text body of the message to send
        String message = "";

        // The body is message, name and email, one per line; for example, an empty name still
        // leaves a blank middle line.
        message += mEditTextMessage.getText().toString() + "\n";
        message += mEditTextName.getText().toString() + "\n";
        message += mEditTextEmail.getText().toString();

        // send the message
        mListener.onSuggestionFragmentSendViaMail(mStrSubject, message);

        // Close the dialog
        dismiss();
    }

    /**
     * Builds the same body as sendViaEmail and differs only in the listener method it calls before
     * dismissing.
     */
    private void ShareViaSocialMedia() {
        // construct the text body of the message to send
        String message = "";

        message += mEditTextMessage.getText().toString() + "\n";
        message += mEditTextName.getText().toString() + "\n";
        message += mEditTextEmail.getText().toString();

        // send the message
        mListener.onSuggestionFragmentShareViaSocialMedia(mStrSubject, message);

        // Close the dialog
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host activity does not implement the listener, so the
            // send buttons can rely on it.
            mListener = (OnSuggestionFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSuggestionFragmentListener");
        }
    }
}
