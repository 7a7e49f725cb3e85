package com.solmevo.r01m.metadatagenerator;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * The name of a new content: the first three letters of its type and the time it was made.
 */
public class R01MLegeSareaMetadataGeneratorTest {
	@Test
	public void namesAContentAfterItsTypeAndTheTime() throws Exception {
		R01MMetadataGeneratorInterfaz generator = new R01MLegeSareaMetadataGenerator();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		String before = fmt.format(new Date());
		String name = generator.doComposeContentName("normativaType");
		String after = fmt.format(new Date());

		assertTrue(name,name.matches("nor_\\d{14}"));
		assertTrue(name,name.substring(4).compareTo(before) >= 0 && name.substring(4).compareTo(after) <= 0);
	}
}
