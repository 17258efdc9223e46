/*
 * Dialog button listener with two behaviours picked by kind, and the clicked button index is
 * ignored. Kind 0 opens a share chooser for the text held in source, using the owner's context.
 * Any other kind confirms a JavaScript prompt with the EditText's current text.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object payload;
   public final Object source;

   @Override
   public final void onClick(final DialogInterface dialogInterface, final int which) {
      switch (this.kind) {
         case 0:
            ShareDialogOwner owner = (ShareDialogOwner)this.payload;
            String text = (String)this.source;
            AdUtilities utilities = AdServiceRegistry.INSTANCE.utilities;
            // Wraps an ACTION_SEND intent of type text/plain, carrying the text as EXTRA_TEXT, in
            // a chooser titled "Share via".
            Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), "Share via");
            AdUtilities.launchIntent(owner.context, intent);
            break;
         default:
            // The text is read at click time, so whatever the user typed before clicking is what
            // the prompt receives.
            String input = ((EditText)this.source).getText().toString();
            ((JsPromptResult)this.payload).confirm(input);
      }

   }

   public DialogClickHandler(final Object payload, final Object source, final int kind) {
      this.kind = kind;
      this.payload = payload;
      this.source = source;
   }
}
