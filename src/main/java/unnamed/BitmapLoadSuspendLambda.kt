/*
 * Runs as a hand-written coroutine state machine that turns the source result's drawable into a
 * bitmap and returns a new ImageResult wrapping it, copying the source's sampling flag, data
 * source and cache key. The label field selects between the first run and a resume, and the fields
 * after the constructor carry the loop position and inputs across the suspension point. invoke
 * always builds a fresh instance through create before running it, so each call starts at label 0.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope

class BitmapLoadSuspendLambda(
    val loadContext: LoadContext,
    val source: ImageResult,
    val requestOptions: RequestOptions,
    val allItems: List<Any?>,
    val dispatcher: Dispatcher,
    val contextProvider: ContextProvider,
    continuation: Resumable?
) : CoroutineLambda(2, continuation), BinaryFunction {

    /**
     * Saved just before suspending and read back only on the label 1 path.
     */
    var allItemsCopy: List<Any?> = emptyList()
    var requestOptionsCopy: RequestOptions? = null
    var iterator: Int = 0
    var size: Int = 0
    var label: Int = 0
    var coroutineScope: Any? = null

    override fun create(value: Any?, completion: Resumable?): Resumable {
        val lambda = BitmapLoadSuspendLambda(
            loadContext,
            source,
            requestOptions,
            allItems,
            dispatcher,
            contextProvider,
            completion
        )
        // The scope passed to invoke is kept here and cast back to CoroutineScope later; the label
        // 1 path dereferences it with !!, so it must be set before a resume.
        lambda.coroutineScope = value
        return lambda
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope?, completion as Resumable?) as BitmapLoadSuspendLambda)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        val scope: CoroutineScope?
        val items: List<Any?>
        val options: RequestOptions?
        val count: Int
        var bitmap: Bitmap
        val index: Int
        if (state != 0) {
            if (state != 1) {
                // Any label other than 0 or 1 is reported as an illegal state and yields null.
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resumed with the bitmap produced for the previous entry
            count = size
            val previousIndex = iterator
            options = requestOptionsCopy
            items = allItemsCopy
            scope = coroutineScope as CoroutineScope?
            Results.checkSuccess(result)
            bitmap = result as Bitmap
            // The scope's context is checked for activity before moving on to the next entry.
            CoroutineChecks.checkActive(scope!!.coroutineContext)
            index = previousIndex + 1
        } else {
            Results.checkSuccess(result)
            scope = coroutineScope as CoroutineScope?
            val drawable: Drawable = source.drawable
            options = requestOptions

            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
                // A bitmap with no config is checked as ARGB_8888; if its config is not in the
                // accepted list the drawable is redrawn with the requested config, size, scale and
                // inexact-size flag, otherwise the existing bitmap is reused as is.
                val config = bitmap.config ?: Bitmap.Config.ARGB_8888
                if (!ArrayUtils.contains(BitmapConfigs.accepted, config)) {
                    bitmap = DrawableConversions.toBitmap(
                        drawable,
                        requestOptions.config,
                        requestOptions.size,
                        requestOptions.scale,
                        requestOptions.allowInexactSize
                    )
                }
            } else {
                bitmap = DrawableConversions.toBitmap(
                    drawable,
                    requestOptions.config,
                    requestOptions.size,
                    requestOptions.scale,
                    requestOptions.allowInexactSize
                )
            }

            items = allItems
            count = items.size
            index = 0
        }

        // With an empty list count is 0, so the bitmap is wrapped at once; a non-null entry
        // instead rejects and returns null.
        if (index >= count) {
            return ImageResult(
                BitmapDrawable(contextProvider.context.resources, bitmap),
                source.isSampled,
                source.dataSource,
                source.cacheKey
            )
        }
        if (items[index] != null) {
            Guards.reject()
            return null
        }

        coroutineScope = scope
        allItemsCopy = items
        requestOptionsCopy = options
        iterator = index
        size = count
        label = 1
        // A null entry cannot be applied
        throw NullPointerException()
    }
}
