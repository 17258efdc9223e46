/*
 * Consumer that takes an Integer position and removes the child at that position from one fixed
 * CTTblImpl table. The kind chosen at construction selects which repeated child list is affected.
 * Kinds 0 to 26 cover tracked-change elements (ins, del, moveTo), range markers (bookmark,
 * comment, permission, move and customXml ranges) and content such as rows, sdt, customXml and
 * math. Any other kind removes a moveFrom element. A single instance always targets the same list,
 * so removing several entries means calling accept once for each position.
 */
package unnamed;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TableRemover implements Consumer {
	public final int index;
	public final CTTblImpl table;

	public TableRemover(CTTblImpl table, int kind) {
		this.index = kind;
		this.table = table;
	}

	@Override
	public final void accept(Object t) {
		int kind = this.index;
		CTTblImpl table = this.table;
		// The argument must be an Integer: another type fails the cast, and null fails on
		// unboxing.
		int pos = ((Integer)t).intValue();
		switch (kind) {
		case 0:
			table.removeCustomXmlInsRangeStart(pos);
			return;
		case 1:
			table.removeCustomXmlMoveToRangeStart(pos);
			return;
		case 2:
			table.removeBookmarkEnd(pos);
			return;
		case 3:
			table.removeCustomXml(pos);
			return;
		case 4:
			table.removeProofErr(pos);
			return;
		case 5:
			table.removeCommentRangeEnd(pos);
			return;
		case 6:
			table.removeMoveToRangeStart(pos);
			return;
		case 7:
			table.removeCustomXmlInsRangeEnd(pos);
			return;
		case 8:
			table.removeDel(pos);
			return;
		case 9:
			table.removeCustomXmlMoveToRangeEnd(pos);
			return;
		case 10:
			table.removeMoveFromRangeStart(pos);
			return;
		case 11:
			table.removeCommentRangeStart(pos);
			return;
		case 12:
			table.removeCustomXmlMoveFromRangeStart(pos);
			return;
		case 13:
			table.removePermEnd(pos);
			return;
		case 14:
			table.removeMoveTo(pos);
			return;
		case 15:
			table.removePermStart(pos);
			return;
		case 16:
			table.removeIns(pos);
			return;
		case 17:
			table.removeOMath(pos);
			return;
		case 18:
			table.removeMoveToRangeEnd(pos);
			return;
		case 19:
			table.removeMoveFromRangeEnd(pos);
			return;
		case 20:
			table.removeSdt(pos);
			return;
		case 21:
			table.removeCustomXmlMoveFromRangeEnd(pos);
			return;
		case 22:
			table.removeTr(pos);
			return;
		case 23:
			table.removeCustomXmlDelRangeStart(pos);
			return;
		case 24:
			table.removeCustomXmlDelRangeEnd(pos);
			return;
		case 25:
			table.removeOMathPara(pos);
			return;
		case 26:
			table.removeBookmarkStart(pos);
			return;
		// Every kind outside 0 to 26, negatives included, removes a moveFrom element.
		default:
			table.removeMoveFrom(pos);
		}
	}
}
