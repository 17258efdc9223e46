/*
 * Supplier that returns one value from an EscherDggRecord, chosen by the kind fixed at
 * construction: 2 to 4 give the maximum shape id, cluster count and saved shape count as Integers,
 * and 0 and 1 defer to the static helpers d and c.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherDggRecord;

public final class DrawingGroupSupplier implements Supplier {
	public final int index;
	public final EscherDggRecord record;

	public DrawingGroupSupplier(EscherDggRecord record, int kind) {
		this.index = kind;
		this.record = record;
	}

	@Override
	public final Object get() {
		int kind = this.index;
		EscherDggRecord record = this.record;
		switch (kind) {
		case 0:
			return EscherDggRecord.d(record);
		case 1:
			return EscherDggRecord.c(record);
		case 2:
			return Integer.valueOf(record.getShapeIdMax());
		case 3:
			return Integer.valueOf(record.getNumIdClusters());
		case 4:
			return Integer.valueOf(record.getNumShapesSaved());
		// Every kind outside 0 to 4, negatives included, returns the saved drawing count.
		default:
			return Integer.valueOf(record.getDrawingsSaved());
		}
	}
}
