/*
 * Adapts a fixed set of static one-int-argument methods on three schema implementation classes to
 * IntFunction, so a single class can stand in for many method references. The kind given at
 * construction picks the target. apply passes its argument through unchanged and returns whatever
 * that method returns. Cases 0 to 28 and the default branch give 30 possible targets in all.
 */
package unnamed;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.IntFunction;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;

public final class ArrayFactory implements IntFunction {
   /**
    * Set once in the constructor. Values 0 to 28 each select one target, and any other value,
    * including a negative one, falls to the default branch.
    */
   public final int kind;

   @Override
   public final Object apply(final int n) {
      // Cases 0 to 18 all call CTClientDataImpl, 19 and 20 call CTProtectedRangeImpl, and the rest
      // call CTVectorImpl. For example, kind 19 with n = 5 returns CTProtectedRangeImpl.y(5).
      switch (this.kind) {
         case 0:
            return CTClientDataImpl.X0(n);
         case 1:
            return CTClientDataImpl.Q0(n);
         case 2:
            return CTClientDataImpl.e1(n);
         case 3:
            return CTClientDataImpl.O0(n);
         case 4:
            return CTClientDataImpl.X1(n);
         case 5:
            return CTClientDataImpl.W(n);
         case 6:
            return CTClientDataImpl.Z0(n);
         case 7:
            return CTClientDataImpl.D1(n);
         case 8:
            return CTClientDataImpl.V(n);
         case 9:
            return CTClientDataImpl.Y(n);
         case 10:
            return CTClientDataImpl.o0(n);
         case 11:
            return CTClientDataImpl.f2(n);
         case 12:
            return CTClientDataImpl.M1(n);
         case 13:
            return CTClientDataImpl.m2(n);
         case 14:
            return CTClientDataImpl.m1(n);
         case 15:
            return CTClientDataImpl.P(n);
         case 16:
            return CTClientDataImpl.g1(n);
         case 17:
            return CTClientDataImpl.y1(n);
         case 18:
            return CTClientDataImpl.y(n);
         case 19:
            return CTProtectedRangeImpl.y(n);
         case 20:
            return CTProtectedRangeImpl.x(n);
         case 21:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.R(n);
         case 22:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.U(n);
         case 23:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.F(n);
         case 24:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.G(n);
         case 25:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.e0(n);
         case 26:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.I(n);
         case 27:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.T(n);
         case 28:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.a0(n);
         // Reached for kind 29 and above or for any negative kind, so an out-of-range kind never
         // throws here and silently uses CTVectorImpl.H.
         default:
            return org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl.H(n);
      }
   }

   public ArrayFactory(final int kind) {
      this.kind = kind;
   }
}
