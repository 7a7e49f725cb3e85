/*
 * Checks whether a document counts as published in one repository and in any repository, judged
 * from publication entries dated some days before now. Documents hold their entries in a growable
 * list, so a test can append newer entries and ask again. Across the traces, the entry with the
 * newest date that is not in the future decides, and a future-dated entry leaves the answer
 * unchanged. Publication lists from search results go through R01MPublicationsUtils directly.
 */
package com.solmevo.r01m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Whether a document is published, from its publication entries (one per repository and date).
 */
public class R01MPublicationsUtilsTest {

	/**
	 * Milliseconds per day: 24 × 3600 × 1000 = 86,400,000. Making it long turns daysAgo * DAY into
	 * a long multiplication.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	/**
	 * A negative daysAgo gives a future date, for example -1 gives now plus 86,400,000 ms. The
	 * repository oid is stored with setOid.
	 */
	private static R01MDocumentPublicationTarget pub(final String repoOid,final int state,final int daysAgo) {
		R01MDocumentPublicationTarget pub = new R01MDocumentPublicationTarget();
		pub.setOid(repoOid);
		pub.setState(state);
		pub.setPublishDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
		return pub;
	}
	private static R01MDocument doc(final R01MDocumentPublicationTarget[] pubs) {
		R01MDocument doc = new R01MDocument();
		// Arrays.asList is fixed size, so its entries are copied into an ArrayList to allow later
		// add calls on the publication list.
		doc.setPublicationInfo(new ArrayList(Arrays.asList(pubs)));
		return doc;
	}

	@Test
	public void documentPublishedInARepository() {
		R01MDocument doc = doc(new R01MDocumentPublicationTarget[] {pub("r01mRepoInter",R01MBasePublicationTarget.STATE_PUBLISHED,3)});
		assertTrue(doc.isPublishedInRepository("r01mRepoInter"));
		assertFalse(doc.isPublishedInRepository("r01mRepoIntra"));
		assertTrue(doc.isPublishedInAnyRepository());
		// unpublished later
		doc.getPublicationInfo().add(pub("r01mRepoInter",R01MBasePublicationTarget.STATE_UNPUBLISHED,1));
		// Published 3 days ago and then unpublished 1 day ago: the newer entry decides, and
		// because it is the only repository the any-repository answer is false as well.
		assertFalse(doc.isPublishedInRepository("r01mRepoInter"));
		assertFalse(doc.isPublishedInAnyRepository());
		// and published again
		doc.getPublicationInfo().add(pub("r01mRepoInter",R01MBasePublicationTarget.STATE_PUBLISHED,0));
		assertTrue(doc.isPublishedInRepository("r01mRepoInter"));
		assertTrue(doc.isPublishedInAnyRepository());
		// an unpublication scheduled for tomorrow does not count yet
		doc.getPublicationInfo().add(pub("r01mRepoInter",R01MBasePublicationTarget.STATE_UNPUBLISHED,-1));
		// The unpublication dated one day ahead is ignored, so publication 0 days ago still
		// decides.
		assertTrue(doc.isPublishedInAnyRepository());
		// A document with no entries is not published anywhere, and asking for a null repository
		// gives false.
		assertFalse(doc(new R01MDocumentPublicationTarget[0]).isPublishedInAnyRepository());
		assertFalse(doc.isPublishedInRepository(null));
		// published, unpublished, published again and unpublished again
		assertFalse(doc(new R01MDocumentPublicationTarget[] {pub("r01mRepoInter",R01MBasePublicationTarget.STATE_PUBLISHED,4),pub("r01mRepoInter",R01MBasePublicationTarget.STATE_UNPUBLISHED,3),
															 pub("r01mRepoInter",R01MBasePublicationTarget.STATE_PUBLISHED,2),pub("r01mRepoInter",R01MBasePublicationTarget.STATE_UNPUBLISHED,1)}).isPublishedInRepository("r01mRepoInter"));
	}

	@Test
	public void statesThatCountAsPublished() {
		// both questions give the same answer for a document with one publication entry
		boolean[] published = {false,true,false,true,false,true};
		for (int state = 0; state < published.length; state++) {
			R01MDocument doc = doc(new R01MDocumentPublicationTarget[] {pub("r01mRepoInter",state,2)});
			assertEquals(R01MBasePublicationTarget.getPublicationStateLabel(state),published[state],doc.isPublishedInRepository("r01mRepoInter"));
			assertEquals(R01MBasePublicationTarget.getPublicationStateLabel(state),published[state],doc.isPublishedInAnyRepository());
		}
	}

	@Test
	public void searchResultPublications() {
		R01MSearchResultItemPublicationInfo info = new R01MSearchResultItemPublicationInfo();
		info.setRepositoryOid("r01mRepoInter");
		info.setState(R01MBasePublicationTarget.STATE_PUBLISHED);
		// The date is set one day back so that the entry lies in the past.
		info.setDate(new Date(System.currentTimeMillis() - DAY));
		List pubs = new ArrayList();
		pubs.add(info);
		assertTrue(R01MPublicationsUtils.isPublishedInRepository(pubs,"r01mRepoInter"));
		assertTrue(R01MPublicationsUtils.isPublishedInAnyRepository(pubs));
		// an entry of another kind makes the answer false
		pubs.add("r01mRepoInter");
		assertFalse(R01MPublicationsUtils.isPublishedInRepository(pubs,"r01mRepoInter"));
		assertFalse(R01MPublicationsUtils.isPublishedInAnyRepository(pubs));
	}
}
