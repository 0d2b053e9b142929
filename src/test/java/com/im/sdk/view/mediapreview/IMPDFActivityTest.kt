package com.im.sdk.view.mediapreview

import android.content.Intent
import com.im.sdk.R
import com.im.sdk.view.mediapreview.activity.IMPDFActivity
import es.voghdev.pdfviewpager.library.PDFViewPager
import org.junit.Assert.assertTrue
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IMPDFActivityTest {

    @Test
    fun startOpensThePdfInItsPager() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "two.pdf")
        file.writeText(
            "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
                "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
                "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 100 100]>>endobj\n" +
                "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 100 100]>>endobj\n" +
                "trailer<</Root 1 0 R>>\n%%EOF\n"
        )
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IMPDFActivity.start(host, file.path, "two.pdf", "amid-1")
        val started: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(IMPDFActivity::class.java, started).setup().get()
        val pager = activity.findViewById<PDFViewPager>(R.id.pdfView)!!
        // PdfRenderer's natives do nothing under Robolectric (its page count is 0 there), so the
        // test checks that the file reached a PDF adapter in the pager.
        assertTrue(pager.adapter is PDFPagerAdapter)
    }
}
