/*
 * Sends a PDF attachment from bob to alice through Loopback, then deletes the cached copy so that
 * alice's DownloadFileView must download it. The test checks the downloaded bytes and the launch
 * of IMPDFActivity. The MediaDelegate routes onOpenPdf to IMPDFActivity.start, so opening the file
 * appears as an Intent recorded by Robolectric's shadow activity. That Intent then builds the
 * viewer itself.
 */
package com.im.sdk.view.mediapreview

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.Loopback
import com.im.sdk.R
import com.im.sdk.createDownloadFileView
import com.im.sdk.view.mediapreview.activity.IMPDFActivity
import com.im.sdk.view.mediapreview.view.DownloadFileView
import com.im.sdk.view.vo.StrategyVo
import com.im.sdk.waitFor
import es.voghdev.pdfviewpager.library.PDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IMPDFActivityTest {

    /**
     * Each test gets a fresh Loopback, which tearDown closes.
     */
    private val loopback = Loopback()

    @After
    fun tearDown() = loopback.close()

    @Test
    fun aReceivedPdfDownloadsOnItsPageAndOpensInIMPDFActivity() {
        val (alice, bob) = loopback.chat()
        // The text is a minimal PDF of two 100-by-100 pages, written to the app's files folder.
        val pdf = File(RuntimeEnvironment.getApplication().filesDir, "two.pdf").apply {
            writeText(
                "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
                    "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
                    "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 100 100]>>endobj\n" +
                    "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 100 100]>>endobj\n" +
                    "trailer<</Root 1 0 R>>\n%%EOF\n"
            )
        }
        bob.sendAttachmentMessage("chat-1", "b-pdf", pdf.path)
        waitFor("pdf received") { loopback.stored(alice, "b-pdf") != null }
        // The stored message content is FileVo JSON, and its remoteObjectId names the file inside
        // the cache folder.
        val vo = Gson().fromJson(loopback.stored(alice, "b-pdf")!!.content, FileVo::class.java)
        val local = File(FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + vo.remoteObjectId)
        // Bob's sent copy lands in the same cache folder that alice reads. Deleting it forces
        // alice's page to fetch the file from the server.
        waitFor("bob's copy in the shared cache") { local.exists() }
        local.delete()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = alice.createDownloadFileView(activity, "b-pdf")
        page.setMediaDelegate(object : DownloadFileView.MediaDelegate {
            // Only the PDF path is wired up; the other two callbacks do nothing in this test.
            override fun onOpenPdf(path: String, fileName: String, amid: String) = IMPDFActivity.start(activity, path, fileName, amid)
            override fun onOpenOtherFile(path: String) {}
            override fun onMediaPreview(strategyVo: StrategyVo) {}
        })
        activity.setContentView(page)
        // Each poll advances the main looper by 100 ms, so the download result and the open
        // callback posted to it can run.
        waitFor("the pdf opened") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).peekNextStartedActivity() != null
        }
        // The download recreated the deleted file with exactly the bytes bob sent.
        assertArrayEquals(pdf.readBytes(), local.readBytes())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(local.path, started.getStringExtra("filePath"))
        assertEquals("two.pdf", started.getStringExtra("fileName"))

        // The recorded Intent, carrying its filePath and fileName extras, builds the viewer
        // activity directly.
        val viewer = Robolectric.buildActivity(IMPDFActivity::class.java, started).setup().get()
        val pager = viewer.findViewById<PDFViewPager>(R.id.pdfView)!!
        // PdfRenderer's natives do nothing under Robolectric (no pages there), so the pages themselves go unchecked.
        assertTrue(pager.adapter is PDFPagerAdapter)
    }
}
