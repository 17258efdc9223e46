/*
 * Builds the Ed25519 constants and lookup tables once, at class load. BigInteger arithmetic modulo
 * 2^255 − 19 derives d, 2d and a square root of −1, recovers the base point, and fills tables of
 * its multiples. Each table entry is produced by toPrecomputed as limb arrays for (y+x, y−x,
 * 2dxy), going through toFieldBytes' 32-byte little-endian form.
 */
package unnamed;

import java.math.BigInteger;

public abstract class Ed25519Tables {
    /**
     * The field prime p = 2^255 − 19.
     */
    public static final BigInteger prime = BigInteger.valueOf(2).pow(255).subtract(BigInteger.valueOf(19));
    /**
     * The curve constant d = −121665 / 121666 mod p.
     */
    public static final BigInteger curveD =
            BigInteger.valueOf(-121665)
                    .multiply(BigInteger.valueOf(121666).modInverse(prime))
                    .mod(prime);
    public static final BigInteger twoD =
            BigInteger.valueOf(2).multiply(curveD).mod(prime);

    public static final long[] dLimbs = LimbCodec.fromBytes(toFieldBytes(curveD));
    public static final long[] twoDLimbs = LimbCodec.fromBytes(toFieldBytes(twoD));
    /**
     * 2^((p−1)/4) mod p squares to −1 mod p.
     */
    public static final long[] sqrtM1Limbs =
            LimbCodec.fromBytes(toFieldBytes(
                    BigInteger.valueOf(2).modPow(prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4)), prime)));

    /**
     * Row i, column j holds (j+1)·256^i times the base point, so row 0 spans B to 8B and row 1
     * spans 256B to 2048B.
     */
    public static final PrecomputedPoint[][] precomputedTable =
            new PrecomputedPoint[32][8]; // 32 * 8 = 256
    /**
     * Odd multiples B, 3B, 5B, …, 15B.
     */
    public static final PrecomputedPoint[] smallTable = new PrecomputedPoint[8];

    static {
        // Same square root of −1 as sqrtM1Limbs, kept as a BigInteger for the square root step
        // below.
        final BigInteger sqrtM1 =
                BigInteger.valueOf(2).modPow(
                        prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4)), prime);
        // Base point: y = 4/5, x recovered from the curve equation and made even.
        ProjectivePoint base = new ProjectivePoint(8);
        base.y = BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(prime)).mod(prime);
        // u = (y² − 1) / (d·y² + 1), the value x² must equal for the point to lie on the curve.
        BigInteger u = ((BigInteger) base.y).pow(2).subtract(BigInteger.ONE)
                .multiply(curveD.multiply(((BigInteger) base.y).pow(2)).add(BigInteger.ONE).modInverse(prime));
        // u^((p+3)/8) is a square root of u or of −u; in the second case multiplying by the square
        // root of −1 corrects it.
        BigInteger x = u.modPow(prime.add(BigInteger.valueOf(3)).divide(BigInteger.valueOf(8)), prime);
        if (!x.pow(2).subtract(u).mod(prime).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtM1).mod(prime);
        }
        // Of the two roots x and p − x, the one with a clear low bit is kept.
        base.x = x.testBit(0) ? prime.subtract(x) : x;

        ProjectivePoint bi = base;
        for (int i = 0; i < 32; i++) {
            ProjectivePoint acc = bi;
            for (int j = 0; j < 8; j++) {
                precomputedTable[i][j] = toPrecomputed(acc);
                // Each step adds the row's base multiple once more, giving the next multiple in
                // the row.
                acc = add2(acc, bi);
            }
            // Eight doublings multiply bi by 2^8 = 256 for the next row.
            for (int k = 0; k < 8; k++) {
                bi = add2(bi, bi);
            }
        }

        // Stepping by 2B from B keeps every entry an odd multiple.
        ProjectivePoint p2x = add2(base, base);
        for (int i = 0; i < 8; i++) {
            smallTable[i] = toPrecomputed(base);
            base = add2(base, p2x);
        }
    }

    // Twisted Edwards point addition in affine coordinates.
    public static ProjectivePoint add2(final ProjectivePoint P, final ProjectivePoint Q) {
        ProjectivePoint R = new ProjectivePoint(8);
        BigInteger x1 = (BigInteger) P.x, x2 = (BigInteger) Q.x, y1 = (BigInteger) P.y, y2 = (BigInteger) Q.y;
        BigInteger dxxyy = x1.multiply(x2).multiply(y1).multiply(y2);
        // frac1 = 1 + d·x1x2y1y2 is the denominator for x and frac2 = 1 − d·x1x2y1y2 the one for
        // y; each is inverted mod p.
        BigInteger frac1 = BigInteger.ONE.add(curveD.multiply(dxxyy).mod(prime));
        BigInteger frac2 = BigInteger.ONE.subtract(curveD.multiply(dxxyy).mod(prime));
        R.x = x1.multiply(y2).add(x2.multiply(y1)).multiply(frac1.modInverse(prime)).mod(prime);
        R.y = y1.multiply(y2).add(x1.multiply(x2)).multiply(frac2.modInverse(prime)).mod(prime);
        return R;
    }

    // 32-byte little-endian encoding of a field element.
    public static byte[] toFieldBytes(BigInteger v) {
        byte[] out = new byte[32];
        // toByteArray is big-endian; values reduced below p < 2^255 fit in 32 bytes, so they are
        // copied right-aligned and then reversed. For example, v = 1 gives raw {1}, out[31] = 1,
        // and after reversal out[0] = 1.
        byte[] raw = v.toByteArray();
        System.arraycopy(raw, 0, out, out.length - raw.length, raw.length);
        for (int i = 0; i < out.length / 2; i++) {
            byte t = out[i];
            out[i] = out[out.length - 1 - i];
            out[out.length - 1 - i] = t;
        }
        return out;
    }

    public static PrecomputedPoint toPrecomputed(final ProjectivePoint P) {
        long[] yPlusX = LimbCodec.fromBytes(toFieldBytes(((BigInteger) P.y).add((BigInteger) P.x).mod(prime)));
        // BigInteger.mod returns a non-negative result, so y − x below zero wraps into the range 0
        // to p − 1 before encoding.
        long[] yMinusX = LimbCodec.fromBytes(toFieldBytes(((BigInteger) P.y).subtract((BigInteger) P.x).mod(prime)));
        long[] xy2d = LimbCodec.fromBytes(toFieldBytes(twoD.multiply((BigInteger) P.x).multiply((BigInteger) P.y).mod(prime)));
        return new PrecomputedPoint(yPlusX, yMinusX, xy2d);
    }
}
