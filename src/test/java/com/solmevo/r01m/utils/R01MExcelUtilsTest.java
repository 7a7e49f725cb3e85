package com.solmevo.r01m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * R01MExcelUtils on a recatalogation list (.xls) written here with POI: two sheets, blank and
 * missing cells.
 */
public class R01MExcelUtilsTest {
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();

	@Test
	public void readsTheContentsToRecatalogFromAnExcelFile() throws Exception {
		String xls = _writeRecatalogList();
		assertEquals(Arrays.asList(new String[] {"r01mContent1","r01mContent2","r01mContent3"}),
					 R01MExcelUtils.extractColumnValueFromExcel(xls,R01MExcelUtils.COLUMN_RECATALOG_CONTENT_GUID));
	}

	@Test
	public void skipsBlankAndMissingCells() throws Exception {
		String xls = _writeRecatalogList();
		// the blank name of the 2nd row and the rows without a 6th cell add nothing
		assertEquals(Arrays.asList(new String[] {"Noticia uno","Norma tres"}),
					 R01MExcelUtils.extractColumnValueFromExcel(xls,R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME));
		// one cell: a blank cell reads "", a missing cell or row null; the sheet counts from 0
		assertEquals("",R01MExcelUtils.extractColumnValueFromExcel(xls,R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME,1,0));
		assertNull(R01MExcelUtils.extractColumnValueFromExcel(xls,R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME,2,0));
		assertNull(R01MExcelUtils.extractColumnValueFromExcel(xls,0,5,0));
		assertEquals("Norma tres",R01MExcelUtils.extractColumnValueFromExcel(xls,R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME,0,1));
		// every row of every sheet, with its non-blank cells only (an empty row gives an empty list)
		assertEquals("[[r01mServer, r01mContent1, Noticia uno], [r01mServer, r01mContent2, r01mTypeEvent], [], "
					+ "[r01mServer, r01mContent3, Norma tres]]",
					 R01MExcelUtils.extractValuesFromExcel(xls).toString());
	}

	/**
	 * Sheet 0: content 1 (name), content 2 (blank name, a type), a row with no cells.
	 * Sheet 1: content 3 (name).
	 */
	private String _writeRecatalogList() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("contenidos");
		HSSFRow row = sheet.createRow(0);
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_SERVER).setCellValue("r01mServer");
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_GUID).setCellValue("r01mContent1");
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME).setCellValue("Noticia uno");
		row = sheet.createRow(1);
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_SERVER).setCellValue("r01mServer");
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_GUID).setCellValue("r01mContent2");
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME);		// blank
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_TYPE).setCellValue("r01mTypeEvent");
		sheet.createRow(2);
		sheet = wb.createSheet("normativa");
		row = sheet.createRow(0);
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_SERVER).setCellValue("r01mServer");
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_GUID).setCellValue("r01mContent3");
		row.createCell(R01MExcelUtils.COLUMN_RECATALOG_CONTENT_NAME).setCellValue("Norma tres");
		File xls = _tmp.newFile("recatalog.xls");
		FileOutputStream os = new FileOutputStream(xls);
		try {
			wb.write(os);
		} finally {
			os.close();
			wb.close();
		}
		return xls.getAbsolutePath();
	}
}
