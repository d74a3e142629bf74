/*
 * Robolectric tests of the image-loading pieces built on Glide. Placeholders must appear through
 * plain Glide and through RequestManagerFactory. ImageLoadCallback sets a picture only while the
 * row's tag still holds the loaded URL. ObjectKey equality is checked against its disk key, and
 * UriLoader must take local schemes only. EncoderRegistry lookups follow registration order,
 * LongCacheKeyUpdater must give a repeatable digest, and NoopTarget factories must share one
 * target.
 */
package com.seldetia.app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ImagePiecesTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Feeds the key's disk-cache bytes into a fresh SHA-256 digest and returns the hash, so two
     * keys' disk keys can be compared as arrays.
     */
    private fun digest(key: Key) = MessageDigest.getInstance("SHA-256").also { key.updateDiskCacheKey(it) }.digest()

    @Test
    fun loadIntoImageViewShowsPlaceholder() {
        val view = ImageView(ctx)
        Glide.with(ctx).load("http://127.0.0.1:9/banner.png").placeholder(R.mipmap.icon_vip_banner_top)
            .apply(ImageOptions.DEFAULT).into(view)
        // The placeholder must already be on the view right after into(), before any load result.
        assertEquals(R.mipmap.icon_vip_banner_top, shadowOf(view.drawable).createdFromResId)

        // a manager made by RequestManagerFactory works as well
        val lifecycle = object : Lifecycle {
            // Calling onStart as soon as a listener is added puts the manager in the started state
            // at once, so its requests run immediately.
            override fun addListener(listener: LifecycleListener) = listener.onStart()
            override fun removeListener(listener: LifecycleListener) {}
        }
        val tree = object : RequestManagerTreeNode { override fun getDescendants() = emptySet<RequestManager>() }
        val other = ImageView(ctx)
        RequestManagerFactory().build(Glide.get(ctx), lifecycle, tree, ctx).asDrawable()
            .load("http://127.0.0.1:9/b.png").placeholder(R.mipmap.bg_shop_goods_default_big).into(other)
        assertEquals(R.mipmap.bg_shop_goods_default_big, shadowOf(other.drawable).createdFromResId)
    }

    @Test
    fun callbackSetsPictureOnlyWhileRowStillShowsItsUrl() {
        // A dynamic proxy whose every method returns null; it only needs to satisfy the holder's
        // constructor.
        val operation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BaseOperation::class.java)) { _, _, _ -> null }
        val holder = ImgDescHolder<BaseCellBean>(LayoutInflater.from(ctx), FrameLayout(ctx), operation as BaseOperation)
        holder.mImgDesc = ImageView(ctx)
        val picture = ColorDrawable(Color.RED)

        // The tag under R.id.ll_img_container holds the URL the row currently shows; the callback
        // for "u1" matches it.
        holder.mImgDesc.setTag(R.id.ll_img_container, "u1")
        ImageLoadCallback(holder, "u1").onResourceReady(picture, null)
        assertSame(picture, holder.mImgDesc.drawable)

        holder.mImgDesc.setImageDrawable(null)
        holder.mImgDesc.setTag(R.id.ll_img_container, "u2") // recycled to another picture
        // A late result for "u1" must not overwrite a row now showing "u2".
        ImageLoadCallback(holder, "u1").onResourceReady(picture, null)
        assertNull(holder.mImgDesc.drawable)
    }

    @Test
    fun objectKeyEqualityAndDiskKey() {
        assertEquals(ObjectKey("a"), ObjectKey("a"))
        assertEquals(ObjectKey("a").hashCode(), ObjectKey("a").hashCode())
        // Wrapped values of different types make unequal keys.
        assertNotEquals(ObjectKey(1), ObjectKey("1"))
        // the disk key comes from toString() only
        assertArrayEquals(digest(ObjectKey(1)), digest(ObjectKey("1")))
        assertFalse(digest(ObjectKey("1")).contentEquals(digest(ObjectKey("2"))))
    }

    @Test
    fun uriLoaderHandlesLocalSchemesOnly() {
        // Only the stream factory is needed to construct the loader and build load data here.
        val loader = UriLoader(UriLoader.InputStreamFactory(ctx.contentResolver))
        for (uri in listOf("file:///a.png", "content://media/1", "android.resource://com.seldetia.app/1"))
            assertTrue(uri, loader.handles(Uri.parse(uri)))
        // An http URL and a scheme-less relative path are both refused.
        for (uri in listOf("http://a/b.png", "b/c.png")) assertFalse(uri, loader.handles(Uri.parse(uri)))

        val uri = Uri.parse("file:///a.png")
        // The source key wraps the Uri itself, and a local stream fetcher reads the data.
        val data = loader.buildLoadData(uri, 10, 20, Options())!!
        assertEquals(ObjectKey(uri), data.sourceKey)
        assertTrue(data.fetcher is StreamLocalUriFetcher)
    }

    @Test
    fun encoderRegistryFirstMatchAndPrepend() {
        // Both encoders report success; only their identity is checked.
        val any = Encoder<Any> { _, _, _ -> true }
        val number = Encoder<Number> { _, _, _ -> true }
        val registry = EncoderRegistry()
        assertNull(registry.get(Int::class.javaObjectType))
        registry.append(Any::class.java, any)
        registry.append(Number::class.java, number)
        // append keeps insertion order, so Integer gets the Any encoder registered first, even
        // though Number is more specific.
        assertSame(any, registry.get(Int::class.javaObjectType))
        registry.prepend(Number::class.java, number)
        // prepend moves the Number entry to the front for Integer, while String is no Number and
        // still falls through to Any.
        assertSame(number, registry.get(Int::class.javaObjectType))
        assertSame(any, registry.get(String::class.java))
    }

    @Test
    fun longUpdaterCanBeReused() {
        val updater = LongCacheKeyUpdater()
        // Long.MIN_VALUE covers the sign bit, and the repeated 1L shows a reused updater yields
        // the same bytes each time.
        for (value in longArrayOf(1L, Long.MIN_VALUE, 1L)) {
            val digest = MessageDigest.getInstance("SHA-256")
            updater.update(byteArrayOf(7), value, digest)
            val expected = MessageDigest.getInstance("SHA-256")
            expected.update(7)
            // The expected input is the key bytes followed by the value's 8 big-endian bytes,
            // ByteBuffer's default order.
            expected.update(ByteBuffer.allocate(8).putLong(value).array())
            assertArrayEquals(expected.digest(), digest.digest())
        }
    }

    @Test
    fun noopFactorySharesOneTarget() {
        val target = NoopTarget.noopTargetFactory<String>().build(DataSource.REMOTE, true)
        assertSame(NoopTarget.noopTarget<String>(), target)
        // Every data source, first-resource flag and type parameter gets the same target instance,
        // and its transition returns false.
        assertSame(target, NoopTarget.noopTargetFactory<Int>().build(DataSource.MEMORY_CACHE, false))
        assertFalse(target.transition("x", null))
    }
}
