/*
 * Shows the app's about text in a dialog. It picks a raw HTML resource by the global locale, reads
 * it line by line into one string, and loads that string into a WebView. A read or encoding error
 * is only logged, so the dialog shows whatever text was read before the failure, possibly nothing.
 */
package com.rilixtech.sekolahminggu.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.utility.LocaleUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;

public class AboutFragment extends DialogFragment
{
	public static final String TAG = AboutFragment.class.getSimpleName();

	public AboutFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container);

		getDialog().setTitle(getString(R.string.app_name));

		WebView textWebView = (WebView) view.findViewById(R.id.about_web_text);
		String data = "";

		InputStream is;
		// Only the exact locale string "in_ID" selects the Indonesian file; any other value falls
		// back to the default resource.
		if (LocaleUtil.globalLocale(getActivity()).equals("in_ID")) {
			// indonesian
			is = getActivity().getResources().openRawResource(R.raw.about_id);
		} else {
			// other
			is = getActivity().getResources().openRawResource(R.raw.about);
		}

		try {
			InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");

            // closing the reader closes the raw resource stream under it
            try (LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader)) {
                for (;;) {
                    String s = lineNumberReader.readLine();
                    if (s == null) break;
                    // Lines are joined with no separator, so a word ending one line runs into the
                    // first word of the next unless the file puts a space or tag between them.
                    data += s;
                }
            } catch (IOException e) {
                Log.e(TAG, "Error read file.");
            }

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Error read encoding file.");
		}
		Log.d(TAG, "Data = " + data);

		// If reading failed at once, data is still "", and the WebView loads an empty page.
		textWebView.loadData(data, "text/html", "UTF-8");

		return view;
	}
}
