/*
 * Holds a list of view entries. notifyAndRemove disposes the handler of each entry whose view is
 * the given AdWebView, compared by reference rather than equals, and reports whether any entry
 * matched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class EntryCollection implements Iterable {
    public final ArrayList entries = new ArrayList();

    public final boolean notifyAndRemove(AdWebView adWebView) {
        // Matches are collected first so the entry list is not walked while handlers run.
        ArrayList matches = new ArrayList();
        Iterator it = this.entries.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                ViewEntry entry = (ViewEntry) it.next();
                if (entry.view == adWebView) {
                    matches.add(entry);
                }
            } else if (matches.isEmpty()) {
                // When nothing matches, no handler is touched and the result is false.
                return false;
            } else {
                Iterator it2 = matches.iterator();
                while (it2.hasNext()) {
                    ((ViewEntry) it2.next()).handler.dispose();
                }
                return true;
            }
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // This hands out the live list's own iterator rather than a copy.
        return this.entries.iterator();
    }
}
