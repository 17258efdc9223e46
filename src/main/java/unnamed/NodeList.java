/*
 * Holds an ordered list of elements. Equality, hashing and iteration all come straight from that
 * list. describe works only when the list holds exactly one item, and then delegates to that item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NodeList extends Element implements Iterable
{

    public final ArrayList items;

    public NodeList()
    {
        items = new ArrayList();
    }

    @Override
    public final String describe()
    {
        ArrayList arraylist = items;
        int i = arraylist.size();
        // Both an empty list and a list of two or more items fail here.
        if(i == 1)
            return ((Element)arraylist.get(0)).describe();
        else
        {
            // The capacity is the digit count of the size plus 37, the length of the fixed message
            // prefix; for a size of 12 that gives 2 + 37 = 39.
            int length = String.valueOf(i).length();
            ProtoAdapter.throwIllegalState(StringBuilders.withNumber(new StringBuilder(length + 37), i, "Array must have size 1, but has size "));
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        else
            return (obj instanceof NodeList) && ((NodeList)obj).items.equals(items);
    }

    @Override
    public final int hashCode()
    {
        return items.hashCode();
    }

    @Override
    public final Iterator iterator()
    {
        return items.iterator();
    }
}
