package unnamed;

import android.net.Uri;

import com.canhub.cropper.CropImageActivity;

import java.io.File;

public final class CropImageResultHandler extends FunctionReferenceBase implements ComposableFunction1 {
    public final int kind;

    @Override
    public final Object invoke(Object object) {
        try {
            int n = this.kind;
            // Result for every handled case. Only an unmatched ordinal replaces it with null.
            Object v = UnitValue.INSTANCE;
            switch (n) {
                case 0: {
                    break;
                }
                default: {
                    ((ErrorSink)this.receiver).handleError((Throwable)object);
                    return v;
                }
            }
            PickImageSource pickImageSource = (PickImageSource)object;
            CropImageActivity activity = (CropImageActivity)this.receiver;
            int ignored = CropImageActivity.i;
            // ordinal 0 captures into a temporary file, ordinal 1 picks an image
            switch (pickImageSource.ordinal()) {
                // An ordinal other than 0 or 1 calls WhenBranches.unmatched. If that call returns,
                // null is returned instead of the unit value.
                default: {
                    WhenBranches.unmatched();
                    v = null;
                    break;
                }
                case 1: {
                    activity.g.a("image/*");
                    break;
                }
                case 0: {
                    // The file is placed in the activity's cache directory. deleteOnExit removes
                    // it only when the JVM exits normally.
                    File file = File.createTempFile("tmp_image_file", ".png", activity.getCacheDir());
                    file.createNewFile();
                    file.deleteOnExit();
                    // The Uri is assigned to the activity's f field first and then passed to h.a,
                    // so the field holds the same Uri that was handed on.
                    Uri uri = activity.f = FileUriProvider.uriForFile(activity, file);
                    activity.h.a(uri);
                }
            }
            return v;
        } catch (Throwable thrown) {
            // Any throwable, including an IOException from createTempFile, leaves this method
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * The last argument becomes kind. The other six are passed to FunctionReferenceBase in the
     * same order.
     */
    public CropImageResultHandler(int n, Object object, Class clazz, String string, String string2, int n2, int n3) {
        this.kind = n3;
        super(n, object, clazz, string, string2, n2);
    }
}
