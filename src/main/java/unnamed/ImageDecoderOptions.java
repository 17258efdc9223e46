/*
 * Static helpers for an android ImageDecoder: one sets allocator constant 1 (ALLOCATOR_SOFTWARE),
 * the other requires a mutable result.
 */
package unnamed;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderOptions {

   public static void  useSoftwareAllocator(ImageDecoder imageDecoder) {
      imageDecoder.setAllocator(1);
   }

   public static void requireMutable(ImageDecoder imageDecoder) {
      imageDecoder.setMutableRequired(true);
   }
}
