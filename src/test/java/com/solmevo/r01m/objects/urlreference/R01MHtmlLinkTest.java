package com.solmevo.r01m.objects.urlreference;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The attribute values of an html tag are quoted before the tag is read as XML.
 */
public class R01MHtmlLinkTest {

	@Test
	public void quoteTheAttributesOfATag() {
		assertEquals("<a href=\"/x/y.html\" urltype=\"2\" title=\"t\">Texto</a>",
					 R01MHtmlLink.validateHtmlTagAttributes("<a href=/x/y.html urltype=2 title=t>Texto</a>"));
		// quoted values stay as they are
		assertEquals("<a href=\"/x\" target=\"_blank\">T</a>",R01MHtmlLink.validateHtmlTagAttributes("<a href=\"/x\" target=\"_blank\">T</a>"));
		// an attribute that is not validated stays unquoted
		assertEquals("<a href=\"/x\" rel=n>T</a>",R01MHtmlLink.validateHtmlTagAttributes("<a href=/x rel=n>T</a>"));
		// the value ends at the tag's end, before a link text with spaces; onclick is not found inside mce_onclick
		assertEquals("<a href=\"/x\">Mi texto</a>",R01MHtmlLink.validateHtmlTagAttributes("<a href=/x>Mi texto</a>"));
		assertEquals("<a mce_onclick=\"f()\" onclick=\"g()\">T</a>",R01MHtmlLink.validateHtmlTagAttributes("<a mce_onclick=f() onclick=g()>T</a>"));
	}
}
