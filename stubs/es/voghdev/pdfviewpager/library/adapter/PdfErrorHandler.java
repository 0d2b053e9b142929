// Stand-in for es.voghdev.pdfviewpager.library.adapter.PdfErrorHandler, which no registry here serves.
package es.voghdev.pdfviewpager.library.adapter;

/** Told when the PDF cannot be opened. */
public interface PdfErrorHandler {
  void onPdfError(Throwable t);
}
