/*
 * Supplier that returns one value from a BoolErrRecord, chosen by the kind fixed at construction:
 * 1 and 3 give the boolean and error flags, 2 the boolean value, 4 the error code boxed as a Byte,
 * and 0 and every other kind defer to the static helpers a and b.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.BoolErrRecord;

public final class BoolErrSupplier implements Supplier {
	public final int index;
	public final BoolErrRecord record;

	public BoolErrSupplier(BoolErrRecord record, int kind) {
		this.index = kind;
		this.record = record;
	}

	@Override
	public final Object get() {
		int kind = this.index;
		BoolErrRecord record = this.record;
		switch (kind) {
		case 0:
			return BoolErrRecord.a(record);
		case 1:
			return Boolean.valueOf(record.isBoolean());
		case 2:
			return Boolean.valueOf(record.getBooleanValue());
		case 3:
			return Boolean.valueOf(record.isError());
		case 4:
			return Byte.valueOf(record.getErrorValue());
		default:
			return BoolErrRecord.b(record);
		}
	}
}
