/*
 * Title-less dialog with a text field and an OK button. setSticker must be called before showing,
 * which fills the field with the sticker's words. The listener must be set before OK is pressed.
 * OK passes the sticker and the typed text on, then closes. Calling setSticker again lets one
 * dialog serve other stickers.
 */
package renrafen.renrafen.photoeditor.sticker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import renrafen.renrafen.photoeditor.R;

/** Edits a sticker's words: OK hands the sticker and the typed text to the listener. */
public class TextInputDialog extends Dialog {

    public interface OnTextEnteredListener {
        void onTextEntered(View view, String text);
    }

    private final EditText textField;
    private StickerView sticker;
    private OnTextEnteredListener onTextEnteredListener;

    public TextInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_input_dialog);
        textField = findViewById(R.id.text_input_field);
        findViewById(R.id.text_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sticker goes back as a plain View, and the dialog never sets the text on it;
                // the listener must cast the view and apply the text.
                onTextEnteredListener.onTextEntered(sticker, textField.getText().toString());
                dismiss();
            }
        });
    }

    public void setSticker(StickerView sticker) {
        this.sticker = sticker;
        textField.setText(sticker.text);
    }

    public void setOnTextEnteredListener(OnTextEnteredListener onTextEnteredListener) {
        this.onTextEnteredListener = onTextEnteredListener;
    }
}
