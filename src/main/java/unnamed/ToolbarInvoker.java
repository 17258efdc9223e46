/*
 * Callback that captures a toolbar provider and a data provider, then on invoke passes both to one
 * of three static methods of the provider class. A selector fixed at construction chooses the
 * method: 0 and 1 pick their own methods, and any other value takes the third. The method's result
 * is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;

public final class ToolbarInvoker
    implements ActionCallback
{

    /**
     * Passed as the first argument to whichever provider method the selector chooses.
     */
    public final AndroidTextContextMenuToolbarProvider toolbarProvider;
    /**
     * Passed as the second argument alongside the toolbar provider.
     */
    public final TextContextMenuDataProvider dataProvider;
    /**
     * Values other than 0 and 1, negative ones included, reach the default branch.
     */
    public final int $selector;

    public ToolbarInvoker(AndroidTextContextMenuToolbarProvider androidtextcontextmenutoolbarprovider, TextContextMenuDataProvider textcontextmenudataprovider, int i)
    {
        $selector = i;
        toolbarProvider = androidtextcontextmenutoolbarprovider;
        dataProvider = textcontextmenudataprovider;
    }

    // The selector picks which provider action this callback runs.
    @Override
    public final Object invoke()
    {
        int selector = $selector;
        TextContextMenuDataProvider textcontextmenudataprovider = dataProvider;
        AndroidTextContextMenuToolbarProvider androidtextcontextmenutoolbarprovider = toolbarProvider;
        // Each case returns at once, so no case falls through into the next.
        switch(selector)
        {
        case 0:
            return AndroidTextContextMenuToolbarProvider.e(androidtextcontextmenutoolbarprovider, textcontextmenudataprovider);
        case 1:
            return AndroidTextContextMenuToolbarProvider.d(androidtextcontextmenutoolbarprovider, textcontextmenudataprovider);
        default:
            return AndroidTextContextMenuToolbarProvider.b(androidtextcontextmenutoolbarprovider, textcontextmenudataprovider);
        }
    }
}
