/*
 * Shows a PDF file page by page: start packs the file path, name and amid into an Intent, onCreate
 * reads them back and builds a PDFPagerAdapter from the path for the pager view, and onDestroy
 * closes that adapter.
 */
package com.im.sdk.view.mediapreview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.im.sdk.databinding.ActivityImPdfBinding
import com.im.sdk.view.mediapreview.ext.bindView
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

class IMPDFActivity: AppCompatActivity() {


    private lateinit var mBinding:ActivityImPdfBinding

    private var filePath:String = ""
    private var fileName:String = ""
    private var amid:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityImPdfBinding.inflate(layoutInflater).bindView(this)
        // Missing extras fall back to an empty string rather than null.
        filePath = intent.getStringExtra("filePath")?:""
        fileName = intent.getStringExtra("fileName")?:""
        amid = intent.getStringExtra("amid")?:""

        //初始化设置
        adapter = PDFPagerAdapter.Builder(this)
            .setPdfPath(filePath)
            .create()

        mBinding.pdfView.adapter = adapter

    }

    /**
     * Assigned in onCreate and closed in onDestroy, so it stays null until onCreate creates it.
     */
    private var adapter:PDFPagerAdapter? = null

    override fun onDestroy() {
        super.onDestroy()
        // Safe call because the adapter is null if onCreate never created it.
        adapter?.close()
    }

    companion object {

        fun start(context:Context,filePath:String,fileName:String,amid:String){
            val intent = Intent(context,IMPDFActivity::class.java)
            intent.putExtra("filePath",filePath)
            intent.putExtra("fileName",fileName)
            intent.putExtra("amid",amid)
            ContextCompat.startActivity(context, intent, null)
        }
    }



}
