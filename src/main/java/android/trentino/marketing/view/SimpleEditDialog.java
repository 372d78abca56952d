package android.trentino.marketing.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.trentino.marketing.R;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A dialog to edit one text, with OK and Cancel. The counter shows how many characters are left
 * of the maximum.
 */
public class SimpleEditDialog extends Dialog {

	private EditText edit;
	private TextView counter;
	private int maxChar = 0;

	public SimpleEditDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_edit_dialog);
		edit = (EditText) findViewById(R.id.simple_ok_dialog_textview);
		counter = (TextView) findViewById(R.id.simple_ok_dialog_counter);
		edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			public void afterTextChanged(Editable s) {
				updateCounter();
			}
		});
	}

	private void updateCounter() {
		counter.setText(String.valueOf(maxChar - edit.length()));
	}

	public void setMaxChar(int max) {
		maxChar = max;
		updateCounter();
	}

	public void setText(String text) {
		edit.setText(text);
	}

	public String getText() {
		return edit.getText().toString();
	}

	public void setOnButtonOkClickListener(View.OnClickListener listener) {
		findViewById(R.id.simple_ok_dialog_button).setOnClickListener(listener);
	}

	public void setOnButtonCancelClickListener(View.OnClickListener listener) {
		findViewById(R.id.simple_cancel_dialog_button).setOnClickListener(listener);
	}
}
