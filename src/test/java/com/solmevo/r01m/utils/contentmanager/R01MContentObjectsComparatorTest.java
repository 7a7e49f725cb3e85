/*
 * Builds a content with one Spanish document, one data file and one label, changes a serialised
 * copy of it, compares the two with R01MContentObjectsComparator, and turns the comparator's plan
 * table into audit records with R01MJVTOperationToModelOperationConverter. The records have no
 * getters, so record() reads their declared fields by reflection into maps keyed by field name.
 * The tests then check each record's operation type, oids, description and attributes map. The
 * second test pins down which differences give null, an empty array or a single record.
 */
package com.solmevo.r01m.utils.contentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevo.r01f.jvt.JVTComparator;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectInfo;
import com.solmevo.r01m.utils.R01MJVTOperationToModelOperationConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;

/**
 * The differences between two versions of a content, as the audit records of the operations that
 * turn one into the other.
 */
public class R01MContentObjectsComparatorTest {

	/**
	 * Each call builds a new content, so the tests share no objects. The typology given here comes
	 * back in each record's contentTypo attribute as its three parts joined by colons.
	 */
	static R01MContent content() {
		R01MContent content = new R01MContent();
		content.setOid("r01mCmpContent");
		content.setName("r01m_cmp");
		content.setStoreLocation(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea"));
		content.setTypo(new R01MContentTypologyInfo("r01mCluster","r01mFamilyInfo","r01mTypeNews"));
		R01MDocument doc = new R01MDocument();
		doc.setOid("r01mCmpDocEs");
		doc.setLanguage("es");
		doc.setInternalName("main");
		doc.setName("Noticia");
		R01MDataFile df = new R01MDataFile();
		df.setOid("r01mCmpDfEs");
		df.setName("main_data");
		df.setTemplateOid("r01mTemplate");
		doc.addDataFile(df);
		content.addDocument(doc);
		R01MStructureCatalog label = new R01MStructureCatalog();
		label.structureOid = "r01eStructTopics";
		label.oid = "r01eLabelSalud";
		label.role = "1";
		content.setLabels(new ArrayList());
		content.getLabels().add(label);
		return content;
	}
	/**
	 * The audit record's field values (the record offers no getters: it is only sent on)
	 */
	static Map record(final R01MOperationInModelObjectInfo rec) throws Exception {
		Map values = new HashMap();
		// getDeclaredFields gives only the fields declared on the record's own class, not
		// inherited ones, and setAccessible lets the private ones be read.
		Field[] fields = R01MOperationInModelObjectInfo.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			values.put(fields[i].getName(),fields[i].get(rec));
		}
		return values;
	}

	@Test
	public void differencesAsOperations() throws Exception {
		R01MContent initial = content();
		// The clone goes through Java serialisation, so it is a deep copy: clearing the copy's
		// lists below leaves initial as it was.
		R01MContent updated = (R01MContent)SerializationUtils.clone(initial);
		updated.setDescription("otra descripción");
		R01MDocument eu = new R01MDocument();
		eu.setOid("r01mCmpDocEu");
		eu.setLanguage("eu");
		eu.setInternalName("main");
		eu.setName("Berria");
		updated.addDocument(eu);
		updated.getDocument("r01mCmpDocEs").getDataFiles().clear();
		updated.getLabels().clear();

		JVTComparator cmp = R01MContentObjectsComparator.compare(initial,updated);
		// The updated content is passed here, so the contentName and contentTypo attributes
		// checked below come from it.
		R01MOperationInModelObjectInfo[] ops = R01MJVTOperationToModelOperationConverter.convertJVTOperationsToOperationsInModdel(updated,cmp.getPlanTable());
		Map byOperation = new HashMap();
		for (int i = 0; i < ops.length; i++) {
			Map rec = record(ops[i]);
			// Records are keyed by operation type, so two records of the same type would leave a
			// single entry. The count check below compares the array length and prints the keys as
			// its message.
			byOperation.put(rec.get("operationType"),rec);
			assertEquals("r01m_cmp",((Map)rec.get("attributes")).get("contentName"));
			assertEquals("r01mCluster:r01mFamilyInfo:r01mTypeNews",((Map)rec.get("attributes")).get("contentTypo"));
		}
		// Four records, one for each change made above: the description, the added document, the
		// cleared data files and the cleared labels.
		assertEquals(byOperation.keySet().toString(),4,ops.length);
		// content changed
		Map changed = (Map)byOperation.get(Integer.valueOf(1));
		assertEquals("r01mCmpContent",changed.get("objectOid"));
		assertEquals(Integer.valueOf(0),changed.get("objectType"));
		// document added
		Map added = (Map)byOperation.get(Integer.valueOf(5));
		// The description joins the document's internal name and its name with a hyphen: main and
		// Berria give main-Berria.
		assertEquals("main-Berria",added.get("objectDescription"));
		assertEquals("eu",((Map)added.get("attributes")).get("documentLanguage"));
		// data file deleted from its document
		Map deleted = (Map)byOperation.get(Integer.valueOf(3));
		assertEquals("r01mCmpDfEs",deleted.get("objectOid"));
		// The parent is the Spanish document whose data file list was cleared.
		assertEquals("r01mCmpDocEs",deleted.get("parentObjectOid"));
		assertEquals("r01mTemplate",((Map)deleted.get("attributes")).get("dataFileTemplate"));
		// label removed
		assertEquals("r01eLabelSalud",((Map)byOperation.get(Integer.valueOf(9))).get("objectOid"));
	}

	@Test
	public void sameContentNoOperations() throws Exception {
		R01MContent initial = content();
		// With nothing changed, the converter returns null rather than an empty array.
		JVTComparator cmp = R01MContentObjectsComparator.compare(initial,SerializationUtils.clone(initial));
		assertNull(R01MJVTOperationToModelOperationConverter.convertJVTOperationsToOperationsInModdel(initial,cmp.getPlanTable()));
		// a document changed is not audited, its removal is (DELETE-DELETE when the map goes)
		R01MContent updated = (R01MContent)SerializationUtils.clone(initial);
		updated.getDocument("r01mCmpDocEs").setName("Otra");
		cmp = R01MContentObjectsComparator.compare(initial,updated);
		assertEquals(1,cmp.getPlanTable().size());
		// Here the plan table holds one entry, yet the converter gives an empty array, not null,
		// unlike the unchanged case above.
		assertEquals(0,R01MJVTOperationToModelOperationConverter.convertJVTOperationsToOperationsInModdel(updated,cmp.getPlanTable()).length);
		updated.setDocuments(null);
		cmp = R01MContentObjectsComparator.compare(initial,updated);
		R01MOperationInModelObjectInfo[] ops = R01MJVTOperationToModelOperationConverter.convertJVTOperationsToOperationsInModdel(updated,cmp.getPlanTable());
		assertEquals(1,ops.length);
		assertEquals(Integer.valueOf(-2),record(ops[0]).get("operationType"));
	}
}
