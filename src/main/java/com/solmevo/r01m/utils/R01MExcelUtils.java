package com.solmevo.r01m.utils;

import com.solmevo.r01f.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Excel (HSSF) reading utils.
 */
public abstract class R01MExcelUtils {
	/**
	 * Zero-based column indexes for getCell, so COLUMN_RECATALOG_CONTENT_GUID = 4 is the fifth
	 * column (E).
	 */
	public static final int COLUMN_RECATALOG_CONTENT_SERVER 	= 0; 
	public static final int COLUMN_RECATALOG_CONTENT_DATASTORE 	= 1; 
	public static final int COLUMN_RECATALOG_CONTENT_AREA		= 2;
	public static final int COLUMN_RECATALOG_CONTENT_WORKAREA	= 3;
	public static final int COLUMN_RECATALOG_CONTENT_GUID		= 4;
	public static final int COLUMN_RECATALOG_CONTENT_NAME 		= 5;
	public static final int COLUMN_RECATALOG_CONTENT_CLUSTER 	= 6; 
	public static final int COLUMN_RECATALOG_CONTENT_FAMILY 		= 7;
	public static final int COLUMN_RECATALOG_CONTENT_TYPE 		= 8;	
	
	/**
	 * 
	 * @param inputPath
	 * @param cellNumber General counting excel fiels are done starting from 1. For this access, you must to substract 1 to cellNumber
	 * @return List with values
	 * @throws IOException
	 */
	public static List extractColumnValueFromExcel(final String inputPath, final int cellNumber) throws IOException {
		List cellValueList = new ArrayList();
		POIFSFileSystem inputFile = new POIFSFileSystem(new FileInputStream(inputPath));
		HSSFWorkbook workBook = new HSSFWorkbook(inputFile);
		// Every sheet is scanned, so values from all sheets are joined in sheet order, then row
		// order.
		for (int i = 0; i < workBook.getNumberOfSheets();i++){
			HSSFSheet sheet = workBook.getSheetAt(i);
			Iterator rowIter = sheet.rowIterator();
			while(rowIter.hasNext()){
				HSSFRow row = (HSSFRow)rowIter.next();
				// cellNumber is zero-based and must fit in a short. Rows without that cell add
				// nothing.
				HSSFCell cell = row.getCell((short) cellNumber);
				 if(cell != null){
					// Empty text cells are skipped, so list positions do not match row numbers.
					if(StringUtils.isEmptyString(cell.getStringCellValue())){
						continue;
					}
					cellValueList.add(cell.getStringCellValue());
				}
			}
		}
		
		return cellValueList;
	}
	
	/**
	 * 
	 * @param inputPath
	 * @param cellNumber General counting excel fiels are done starting from 1. For this access, you must to substract 1 to cellNumber
	 * @param rowNumber General counting excel fiels are done starting from 1. For this access, you must to substract 1 to rowNumber
	 * @param sheetNumber General counting excel fiels are done starting from 1. For this access, you must to substract 1 to sheetNumber
	 * @return the cell value, or <code>null</code> if the row or the cell does not exist
	 * @throws IOException
	 */
	public static String extractColumnValueFromExcel(final String inputPath, final int cellNumber, final int rowNumber, 
													 final int sheetNumber) throws IOException {
		POIFSFileSystem inputFile = new POIFSFileSystem(new FileInputStream(inputPath));
		HSSFWorkbook workBook = new HSSFWorkbook(inputFile);
		// All three indexes are zero-based. A missing row or a missing cell returns null.
		HSSFSheet sheet = workBook.getSheetAt(sheetNumber);
		HSSFRow row = sheet.getRow(rowNumber);
		if(row != null){
			HSSFCell cell = row.getCell((short) cellNumber);
			if(cell == null){
				return null;
			}
			return cell.getStringCellValue();
		}
		else{
			return null;
		}
	}
	/**
	 * 
	 * @param inputPath
	 * @return one list per row with the non-empty cell values of that row
	 * @throws IOException
	 */
	public static List extractValuesFromExcel(final String inputPath) throws IOException {
		List rowsList = new ArrayList();
		POIFSFileSystem inputFile = new POIFSFileSystem(new FileInputStream(inputPath));
		HSSFWorkbook workBook = new HSSFWorkbook(inputFile);
		for (int i = 0; i < workBook.getNumberOfSheets();i++){
			HSSFSheet sheet = workBook.getSheetAt(i);
			Iterator rowIter = sheet.rowIterator();
			while(rowIter.hasNext()){
				HSSFRow row = (HSSFRow)rowIter.next();
				List rowValues = new ArrayList();
				// The +1 reaches the last cell whether getLastCellNum reports the last index or
				// one past it. An extra index just gives a null cell. An empty row reports -1, so
				// the loop runs zero times.
				for(int cellIndex = 0; cellIndex < row.getLastCellNum()+1; cellIndex++){
					HSSFCell cell = row.getCell((short) cellIndex);
					if(cell != null){
						// Skipping empty cells shifts later values left, so list positions do not
						// match column indexes.
						if(StringUtils.isEmptyString(cell.getStringCellValue())){
							continue;
						}
						rowValues.add(cell.getStringCellValue());
					}
				}
				// A row with only empty or absent cells still adds an empty list, so there is one
				// entry per physical row.
				rowsList.add(rowValues);
			}
		}
		
		return rowsList;
	}	
}
