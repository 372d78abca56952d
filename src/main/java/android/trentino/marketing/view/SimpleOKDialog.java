package android.trentino.marketing.view;

import android.app.Dialog;
import android.content.Context;
import android.trentino.marketing.R;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title, a text and an OK and a cancel button, each shown on request.
 */
public class SimpleOKDialog extends Dialog {

	private TextView title;
	private TextView text;
	private Button okButton;
	private Button cancelButton;

	public SimpleOKDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_ok_dialog);
		title = (TextView) findViewById(R.id.simple_ok_dialog_title_textview);
		text = (TextView) findViewById(R.id.simple_ok_dialog_textview);
		okButton = (Button) findViewById(R.id.simple_ok_dialog_button);
		cancelButton = (Button) findViewById(R.id.simple_cancel_dialog_button);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	public void setOkButton(boolean show) {
		okButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setOkButtonText(int resId) {
		okButton.setText(resId);
	}

	public void setCancelButton(boolean show) {
		cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setCancelButtonText(int resId) {
		cancelButton.setText(resId);
	}

	public void setOnButtonOkClickListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}

	public void setOnButtonCancelClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
}
