/*
 * Holds one scalar value (a string, a boolean, a number or a container) and compares numbers by
 * their numeric value rather than by their boxed type. getAsString and getAsNumber convert between
 * the text and number forms, and isIntegral decides which comparison equals uses. In hashCode,
 * integral numbers hash by their long value and other numbers by their double bits.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class PrimitiveValue extends Element {

    public final Serializable value;

    public PrimitiveValue(JsonContainer container) {
        value = container;
    }

    public PrimitiveValue(String thestring) {
        value = thestring;
    }

    public PrimitiveValue(Boolean thevalue) {
        value = thevalue;
    }

    @Override
    public final String getAsString() {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            // For a Number, getAsNumber returns the value itself, so this is the number's own
            // toString.
            return getAsNumber().toString();
        }
        else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            // Any other type, such as a container, is logged and yields null.
            Logger.warn("Unexpected value type: ".concat(String.valueOf(value.getClass())));
            return null;
        }
    }

    public final Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        } else if (value instanceof String) {
            // A string is wrapped in ParsedNumber rather than converted to a primitive type here.
            return new ParsedNumber((String) value);
        } else {
            Logger.error("Primitive is neither a number nor a string");
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            PrimitiveValue that = (PrimitiveValue) obj;
            if (value == null) {
                return that.value == null;
            } else if (!isIntegral(this) || !isIntegral(that)) {
                if (!(value instanceof Number) || !(that.value instanceof Number)) {
                    return value.equals(that.value);
                } else if (!(value instanceof BigDecimal) || !(that.value instanceof BigDecimal)) {
                    double thisVal = value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
                    double thatVal = that.value instanceof Number ? that.getAsNumber().doubleValue() : Double.parseDouble(that.getAsString());
                    // Two NaN values count as equal here, unlike with ==; Integer 1 against Double
                    // 1.0 gives 1.0 == 1.0, so the result is true.
                    return thisVal == thatVal || Double.isNaN(thisVal) && Double.isNaN(thatVal);
                } else {
                    BigDecimal a = value instanceof BigDecimal ? (BigDecimal) value : NumberParsing.parseBigDecimal(getAsString());
                    BigDecimal b = that.value instanceof BigDecimal ? (BigDecimal) that.value : NumberParsing.parseBigDecimal(that.getAsString());
                    return a.compareTo(b) == 0;
                }
            } else if (!(value instanceof BigInteger) && !(that.value instanceof BigInteger)) {
                return getAsNumber().longValue() == that.getAsNumber().longValue();
            } else {
                return getAsBigInteger().equals(that.getAsBigInteger());
            }
        }
    }

    @Override
    public final int hashCode() {
        if (value == null) {
            return 31;
        } else {
            if (isIntegral(this)) {
                // Folds the 64-bit value into an int by XORing its high and low halves; for 5 the
                // result is 5 ^ 0 = 5, so Integer 5 and Long 5L hash alike.
                long value = getAsNumber().longValue();
                return (int) (value ^ (value >>> 32));
            } else if (value instanceof Number) {
                // Non-integral numbers hash their double bit pattern with the same fold.
                long value = Double.doubleToLongBits(getAsNumber().doubleValue());
                return (int) (value ^ (value >>> 32));
            } else {
                return value.hashCode();
            }
        }
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral; Double, Float, BigDecimal
     * and a string of digits do not.
     */
    public static boolean isIntegral(PrimitiveValue obj) {
        if (obj.value instanceof Number) {
            Number number = (Number) obj.value;
            return number instanceof BigInteger ||
                    number instanceof Long ||
                    number instanceof Integer ||
                    number instanceof Short ||
                    number instanceof Byte;
        } else {
            return false;
        }
    }

    public final BigInteger getAsBigInteger() {
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        } else if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        } else {
            // Non-integral values go through their string form, which validateNumber checks first;
            // new BigInteger throws NumberFormatException on text such as "1.5".
            String s = getAsString();
            NumberParsing.validateNumber(s);
            return new BigInteger(s);
        }
    }
}
