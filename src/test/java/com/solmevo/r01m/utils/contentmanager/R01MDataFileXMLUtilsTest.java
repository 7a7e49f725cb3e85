/*
 * Uploads DCR XML to a content saved through the R01MContentTestContents helpers and reads it back
 * with R01MDataFileXMLUtils. That class downloads and parses the XML, extracts values by XPath
 * into a map or a single string, serialises it, wraps it in a dataFile element and renames its
 * record. Each download test uploads before it downloads, and a file that is not there gives null
 * rather than an exception. The serialisation test parses text directly and needs no saved
 * content.
 */
package com.solmevo.r01m.utils.contentmanager;

import static com.solmevo.r01m.services.R01MContentTestContents.admin;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDataFile;
import static com.solmevo.r01m.services.R01MContentTestContents.firstDocument;
import static com.solmevo.r01m.services.R01MContentTestContents.savedContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDataFileMetaDataToExtract;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentDataAPI;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The XML of data files ("DCR"): downloaded from the work-area files of the stand-in (in chunks of
 * 512 bytes, setting parseDCRChunked), parsed, serialised and queried by XPath.
 */
public class R01MDataFileXMLUtilsTest {

	/**
	 * A DCR whose text is longer than a download chunk
	 */
	static String dcr(final String recordName,final String title) {
		// 150 paragraphs of "Parrafo i. " come to 10 × 11 + 90 × 12 + 50 × 13 = 1840 characters,
		// well past two chunks of 512. The body value starts with a CRLF and two spaces, which
		// extraction must strip.
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < 150; i++) body.append("Parrafo ").append(i).append(". ");
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			 + "<!DOCTYPE record SYSTEM \"dcr4.5.dtd\">\n"
			 + "<record name=\"" + recordName + "\" type=\"content\">\n"
			 + "<item name=\"titulo\"><value>" + title + "</value></item>\n"
			 + "<item name=\"cuerpo\"><value>\r\n  " + body + "</value></item>\n"
			 + "<item name=\"tema\"><value>agua</value><value>mar</value></item>\n"
			 + "</record>\n";
	}
	private static ByteArrayInputStream bytes(final String text) throws Exception {
		// The text is encoded as UTF-8, so the accented title in the serialisation test comes
		// through parsing unchanged.
		return new ByteArrayInputStream(text.getBytes("UTF-8"));
	}

	@Test
	public void downloadAndParseADataFile() throws Exception {
		R01MUserContext admin = admin();
		R01MContent content = savedContent(admin);
		R01MDocument doc = firstDocument(content);
		String dfOid = firstDataFile(doc).getOid();
		String xml = dcr("noticia","Ayudas a la cultura");
		assertTrue(xml.length() > 2 * 512);
		// The data file must hold this text before the download below reads it.
		R01MClientFactory.getContentDataAPI(admin,content.getOid()).uploadDataFile(doc.getOid(),dfOid,bytes(xml));

		Document dcr = R01MDataFileXMLUtils.downloadAndParseDataFile(admin,content.getOid(),doc.getOid(),dfOid);
		assertEquals("record",dcr.getDocumentElement().getNodeName());
		Map xPaths = new HashMap();
		xPaths.put("r01mTitle","item[@name='titulo']/value");
		xPaths.put("r01mBody","item[@name='cuerpo']/value");
		// r01mNone matches no node and r01mBad is not a valid XPath. The size check below shows
		// that both are left out of the result without the call failing.
		xPaths.put("r01mNone","item[@name='nada']/value");
		xPaths.put("r01mBad","item[");
		Map values = R01MDataFileXMLUtils.extractDataFileMetaDataUsingXPath(content.getOid(),doc.getOid(),dfOid,dcr,xPaths);
		assertEquals("Ayudas a la cultura",values.get("r01mTitle"));
		// the whole text came: trimmed and without line breaks
		assertTrue(((String)values.get("r01mBody")).startsWith("Parrafo 0. "));
		// The last paragraph is written as "149. ", so the missing trailing space shows the value
		// was trimmed.
		assertTrue(((String)values.get("r01mBody")).endsWith("Parrafo 149."));
		assertEquals(2,values.size());
		// a data file that is not there
		assertNull(R01MDataFileXMLUtils.downloadAndParseDataFile(admin,content.getOid(),doc.getOid(),"r01mNoDataFile"));
	}

	@Test
	public void contentAndDocumentDataFiles() throws Exception {
		R01MUserContext admin = admin();
		R01MContent content = savedContent(admin);
		R01MDocument doc = firstDocument(content);
		// Before any upload, both the content's metadata file and the document's common data file
		// give null.
		assertNull(R01MDataFileXMLUtils.downloadAndParseContentMetadataFile(admin,content.getOid()));
		assertNull(R01MDataFileXMLUtils.downloadAndParseCommonDataFile(admin,content.getOid(),doc.getOid()));
		R01MContentDataAPI dataAPI = R01MClientFactory.getContentDataAPI(admin,content.getOid());
		// the content's file is named after its internal name, the document's common data is in its data folder
		dataAPI.uploadFileInContent(content.getName() + ".xml",bytes(dcr("contenido","Datos del contenido")));
		// The common data goes in as an attachment at data/r01CommonData.xml under the document.
		dataAPI.uploadAttachmentFile(doc.getOid(),"data/r01CommonData.xml",bytes(dcr("comun","Datos comunes")));
		Document contentDcr = R01MDataFileXMLUtils.downloadAndParseContentMetadataFile(admin,content.getOid());
		assertEquals("contenido",contentDcr.getDocumentElement().getAttribute("name"));
		Document commonDcr = R01MDataFileXMLUtils.downloadAndParseCommonDataFile(admin,content.getOid(),doc.getOid());
		assertEquals("comun",commonDcr.getDocumentElement().getAttribute("name"));
	}

	@Test
	public void serialiseRenameAndQuery() throws Exception {
		Document dcr = R01MDataFileXMLUtils.parseDCR(bytes(dcr("noticia","Título")));
		// one value, several values
		R01MDataFileMetaDataToExtract extractor = new R01MDataFileMetaDataToExtract();
		// The spaces around the expression do not stop it matching.
		extractor.xPath = " item[@name='titulo']/value ";
		assertEquals("Título",R01MDataFileXMLUtils.extractDataFileMetaDataUsingXPath(dcr,extractor));
		extractor.xPath = "item[@name='tema']/value";
		extractor.isMultipleMetaDataValues = true;
		extractor.multipleMetaDataValuesSeparator = ";";
		// With several values, each one is followed by the separator, the last one too: agua and
		// mar give agua;mar;.
		assertEquals("agua;mar;",R01MDataFileXMLUtils.extractDataFileMetaDataUsingXPath(dcr,extractor));
		extractor.isMultipleMetaDataValues = false;
		extractor.xPath = "item[@name='nada']/value";
		// An expression that matches nothing gives null, not an empty string.
		assertNull(R01MDataFileXMLUtils.extractDataFileMetaDataUsingXPath(dcr,extractor));
		// serialised, and wrapped in a dataFile element
		String xml = R01MDataFileXMLUtils.serializeDCR(dcr,"UTF-8");
		// The serialised item must appear somewhere after the start of the output, not at position
		// 0.
		assertTrue(xml,xml.indexOf("<item name=\"titulo\"><value>Título</value></item>") > 0);
		String wrapped = R01MDataFileXMLUtils.encapsulteDCR(dcr,"UTF-8");
		assertTrue(wrapped,wrapped.indexOf("<dataFile><record name=\"noticia\" type=\"content\">") >= 0);
		// The wrapper closes right after the record, with only whitespace allowed after it.
		assertTrue(wrapped,wrapped.trim().endsWith("</record></dataFile>"));
		// A null DCR gives an empty string, not null.
		assertEquals("",R01MDataFileXMLUtils.encapsulteDCR(null,"UTF-8"));
		// the record renamed
		String renamed = R01MDataFileXMLUtils.changeDCRNameInXML(bytes(dcr("noticia","T")),"evento");
		// changeDCRNameInXML reads a stream and returns text. Parsing that text again below shows
		// it is still well-formed and carries the new name.
		assertTrue(renamed,renamed.indexOf("<record name=\"evento\" type=\"content\">") > 0);
		assertEquals("evento",R01MDataFileXMLUtils.parseDCR(bytes(renamed)).getDocumentElement().getAttribute("name"));
		// A null stream gives null.
		assertNull(R01MDataFileXMLUtils.changeDCRNameInXML(null,"evento"));
	}
}
