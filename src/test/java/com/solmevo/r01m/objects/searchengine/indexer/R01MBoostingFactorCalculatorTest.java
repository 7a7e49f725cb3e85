/*
 * Tests how a typology's boosting factor becomes an object's score. The helpers build a typology
 * config whose AND list holds groups. Each group has rules on named metadata, a denied flag, an
 * append flag and a value modifier. The score comes from
 * R01MBoostingFactorCalculator.obtainScoreValue, given that config and a map of metadata names to
 * string values. _score fixes the factor at 1, and _applies wraps one rule in a group that adds 1,
 * so a score of 2 means the rule was met.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import static org.junit.Assert.assertEquals;

import com.solmevo.r01m.config.objects.searchengine.R01MConditionType;
import com.solmevo.r01m.config.objects.searchengine.R01MMetadataConditions;
import com.solmevo.r01m.config.objects.searchengine.R01MMetadataGroupCondition;
import com.solmevo.r01m.config.objects.searchengine.R01MMetadataParticularCondition;
import com.solmevo.r01m.config.objects.searchengine.R01MNumericMetadataRange;
import com.solmevo.r01m.config.objects.searchengine.R01MScoreIndexConditions;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineByTypoConfig;
import com.solmevo.r01m.config.objects.searchengine.R01MValueModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The boosting factor of an object: the typology's factor, modified by the groups of metadata
 * rules that the object's metadata meet.
 */
public class R01MBoostingFactorCalculatorTest {
	/**
	 * Tolerance for the float scores, which pass through arithmetic such as 0.1*50.
	 */
	private static final float DELTA = 0.0001f;

	@Test
	public void scoresAnObjectByTheRulesOfItsTypology() {
		// x2 for Biscayan contents of 10 pages or more; then, for those with a source, + pages/10
		R01MSearchEngineByTypoConfig typoCfg = _config(2,new R01MMetadataGroupCondition[] {
				_group(false,false,_modifier("{boost}*2"),new R01MMetadataParticularCondition[] {_rule("r01mProvince","TEXT","EQ","48"),
																							   _rule("r01mPages","NUMERIC","GE","10")}),
				_group(false,true,_modifier("{boost}+(0.1*{metadata})","r01mPages"),new R01MMetadataParticularCondition[] {_rule("r01mSource","TEXT","EX",null)})});
		// Traced: both rules of the first group hold, so 2*2 gives 4; the source exists, so the
		// append group adds 0.1*50 for 9.
		assertEquals(9.0f,R01MBoostingFactorCalculator.obtainScoreValue(typoCfg,_metaData(new String[] {"r01mProvince","48","r01mPages","50","r01mSource","BOPV"})),DELTA);
		// Without a source only the first group applies, which leaves 4.
		assertEquals(4.0f,R01MBoostingFactorCalculator.obtainScoreValue(typoCfg,_metaData(new String[] {"r01mProvince","48","r01mPages","50"})),DELTA);
		// Province 20 fails the first group and there is no source, so the factor 2 comes back
		// unchanged.
		assertEquals(2.0f,R01MBoostingFactorCalculator.obtainScoreValue(typoCfg,_metaData(new String[] {"r01mProvince","20","r01mPages","50"})),DELTA);
		// no rules: the typology's factor; no config: -1
		assertEquals(2.0f,R01MBoostingFactorCalculator.obtainScoreValue(_config(2,null),_metaData(new String[] {})),DELTA);
		assertEquals(-1.0f,R01MBoostingFactorCalculator.obtainScoreValue(null,_metaData(new String[] {})),DELTA);
	}

	@Test
	public void appliesTheTextAndNumericOperators() {
		// The padded value still equals 48, so surrounding spaces do not count in this comparison.
		assertEquals(true,_applies("TEXT","EQ","48"," 48 "));
		assertEquals(false,_applies("NUMERIC","EQ","2","02"));		// compared as text
		assertEquals(true,_applies("TEXT","NEQ","48","20"));
		assertEquals(false,_applies("TEXT","NEQ","48","48"));
		assertEquals(true,_applies("NUMERIC","GT","10","11"));
		// GT, GE, LT and LE compare as numbers, and the equal case splits strict from inclusive:
		// 10 fails GT and LT but meets GE and LE.
		assertEquals(false,_applies("NUMERIC","GT","10","10"));
		assertEquals(true,_applies("NUMERIC","GE","10","10"));
		assertEquals(true,_applies("NUMERIC","LT","10","9"));
		assertEquals(false,_applies("NUMERIC","LT","10","10"));
		assertEquals(true,_applies("NUMERIC","LE","10","10"));
		assertEquals(false,_applies("NUMERIC","LE","10","11"));
		assertEquals(false,_applies("NUMERIC","GE","10","diez"));	// not a number
		assertEquals(false,_applies("TEXT","GE","10","11"));		// a numeric operator on a text
		assertEquals(true,_applies("TEXT","REGEX","^Bizk","Bizkaia"));
		assertEquals(false,_applies("TEXT","REGEX","^Gip","Bizkaia"));
		// EX and NEX take no rule value and test only whether the object has the metadata at all.
		assertEquals(true,_applies("TEXT","EX",null,"x"));
		assertEquals(false,_applies("TEXT","EX",null,null));		// null: the object lacks the metadata
		assertEquals(true,_applies("TEXT","NEX",null,null));
		assertEquals(false,_applies("TEXT","NEX",null,"x"));
		// A missing metadata fails an EQ rule instead of matching.
		assertEquals(false,_applies("TEXT","EQ","48",null));
	}

	@Test
	public void appliesTheListOperators() {
		// LIST values are comma-separated and compared as sets: order does not count, but any
		// extra or missing value makes them differ.
		assertEquals(true,_applies("LIST","EQ","a,b,c","c,a,b"));
		assertEquals(false,_applies("LIST","EQ","a,b,c","a,b,d"));
		assertEquals(false,_applies("LIST","EQ","a,b","a,b,c"));
		assertEquals(true,_applies("LIST","NEQ","a,b,c","a,b,d"));
		assertEquals(true,_applies("LIST","NEQ","a,b","a,b,c"));
		assertEquals(false,_applies("LIST","NEQ","a,b,c","b,c,a"));
		// IN: every value of the rule is among the object's
		assertEquals(true,_applies("LIST","IN","a,c","a,b,c"));
		assertEquals(false,_applies("LIST","IN","a,d","a,b,c"));
		assertEquals(false,_applies("LIST","IN","d","a,b,c"));
		// IN works only on LIST metadata; on TEXT it fails even for the same value.
		assertEquals(false,_applies("TEXT","IN","a","a"));
	}

	@Test
	public void combinesTheGroupsAndTheirModifiers() {
		Map md = _metaData(new String[] {"r01mProvince","48","r01mPages","50"});
		R01MMetadataParticularCondition gipuzkoa = _rule("r01mProvince","TEXT","EQ","20");
		R01MMetadataParticularCondition bizkaia = _rule("r01mProvince","TEXT","EQ","48");
		// a denied group applies when its rules are not met
		assertEquals(11.0f,_score(md,new R01MMetadataGroupCondition[] {_group(true,false,_modifier("{boost}+10"),new R01MMetadataParticularCondition[] {gipuzkoa})}),DELTA);
		assertEquals(1.0f,_score(md,new R01MMetadataGroupCondition[] {_group(true,false,_modifier("{boost}+10"),new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		// after a group applies, only the append groups follow, on the modified factor
		assertEquals(11.0f,_score(md,new R01MMetadataGroupCondition[] {_group(false,false,_modifier("{boost}+10"),new R01MMetadataParticularCondition[] {bizkaia}),
																		_group(false,false,_modifier("{boost}*3"),new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		assertEquals(33.0f,_score(md,new R01MMetadataGroupCondition[] {_group(false,false,_modifier("{boost}+10"),new R01MMetadataParticularCondition[] {bizkaia}),
																		_group(false,true,_modifier("{boost}*3"),new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		// a range modifier: the algorithm of the first range (both ends included) that holds the metadata
		List ranges = new ArrayList();
		ranges.add(_range(0,50,"{boost}+1"));
		ranges.add(_range(50,100,"{boost}+2"));
		// The modifier's own algorithm is null; with range set, the algorithm comes from the
		// matching range.
		R01MValueModifier byPages = _modifier(null,"r01mPages");
		byPages.setRange(true);
		byPages.setRangeDefined(ranges);
		// Pages 50 lies in both ranges, since both ends count, and the first range wins: 1+1 = 2.
		// Pages 51 takes the second range for 3, and 500 lies in none, so the factor 1 stays.
		assertEquals(2.0f,_score(md,new R01MMetadataGroupCondition[] {_group(false,false,byPages,new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		assertEquals(3.0f,_score(_metaData(new String[] {"r01mProvince","48","r01mPages","51"}),new R01MMetadataGroupCondition[] {_group(false,false,byPages,new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		assertEquals(1.0f,_score(_metaData(new String[] {"r01mProvince","48","r01mPages","500"}),new R01MMetadataGroupCondition[] {_group(false,false,byPages,new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		// the algorithm: left to right, parentheses first, {metadata} is the value of the modifier's metadata
		assertEquals(9.0f,_score(md,new R01MMetadataGroupCondition[] {_group(false,false,_modifier("{boost} + 2 * 3"),new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
		// Traced with {metadata} = 50: the inner (2*3) is 6, and 6/50-0.2 is -0.08. Then 1 + -0.08
		// is 0.92, and 0.92*50 is 46.
		assertEquals(46.0f,_score(md,new R01MMetadataGroupCondition[] {_group(false,false,_modifier("{boost}+((2*3)/{metadata}-0.2)*{metadata}","r01mPages"),new R01MMetadataParticularCondition[] {bizkaia})}),DELTA);
	}

	/**
	 * Whether a group of one rule on metadata "md" applies to an object with that value (null:
	 * without that metadata)
	 */
	private static boolean _applies(final String mdType,final String condType,final String condValue,
									final String mdValue) {
		// With a null value the map holds only an unrelated entry, so the object has no metadata
		// md.
		Map md = mdValue != null ? _metaData(new String[] {"md",mdValue}) : _metaData(new String[] {"other","x"});
		float score = _score(md,new R01MMetadataGroupCondition[] {_group(false,false,_modifier("{boost}+1"),
																		   new R01MMetadataParticularCondition[] {_rule("md",mdType,condType,condValue)})});
		// An exact comparison holds here because 1+1 in float is exactly 2, while an unmet rule
		// leaves 1.
		return score == 2.0f;
	}
	/**
	 * The score under a factor of 1
	 */
	private static float _score(final Map metaData,final R01MMetadataGroupCondition[] groups) {
		// With the factor at 1, each expected value reads as the result of the modifiers alone.
		return R01MBoostingFactorCalculator.obtainScoreValue(_config(1,groups),metaData);
	}
	private static R01MSearchEngineByTypoConfig _config(final float factor,final R01MMetadataGroupCondition[] groups) {
		R01MSearchEngineByTypoConfig cfg = new R01MSearchEngineByTypoConfig();
		cfg.setBoostingFactor(factor);
		// Null groups leave the config without metadata conditions: the no-rules case, which
		// returns the factor itself.
		if (groups != null) {
			R01MMetadataConditions conditions = new R01MMetadataConditions();
			// The groups go into the AND list in array order; the append checks depend on that
			// order.
			conditions.setMetadataAND(Arrays.asList(groups));
			cfg.setMetadataConditions(conditions);
		}
		return cfg;
	}
	private static R01MMetadataGroupCondition _group(final boolean denied,final boolean append,
													 final R01MValueModifier modifier,
													 final R01MMetadataParticularCondition[] rules) {
		R01MScoreIndexConditions conditions = new R01MScoreIndexConditions();
		conditions.setMetadataRule(Arrays.asList(rules));
		R01MMetadataGroupCondition group = new R01MMetadataGroupCondition();
		group.setDenied(denied);
		group.setAppend(append);
		group.setConditions(conditions);
		group.setValueModifier(modifier);
		return group;
	}
	private static R01MMetadataParticularCondition _rule(final String mdName,final String mdType,
														 final String condType,final String condValue) {
		R01MConditionType cond = new R01MConditionType();
		cond.setType(condType);
		cond.setValue(condValue);
		R01MMetadataParticularCondition rule = new R01MMetadataParticularCondition();
		rule.setMetadataName(mdName);
		rule.setType(mdType);
		rule.setConditionType(cond);
		return rule;
	}
	private static R01MValueModifier _modifier(final String algorithm) {
		return _modifier(algorithm,null);
	}
	private static R01MValueModifier _modifier(final String algorithm,final String mdName) {
		R01MValueModifier modifier = new R01MValueModifier();
		modifier.setValue(algorithm);
		modifier.setMetadataRange(mdName);
		return modifier;
	}
	private static R01MNumericMetadataRange _range(final int init,final int end,final String algorithm) {
		R01MNumericMetadataRange range = new R01MNumericMetadataRange();
		range.setInit(init);
		range.setEnd(end);
		range.setValue(algorithm);
		return range;
	}
	private static Map _metaData(final String[] namesAndValues) {
		Map md = new HashMap();
		// Names and values alternate, so the array must have an even length; an odd one reads past
		// its end and throws.
		for (int i = 0; i < namesAndValues.length; i += 2) md.put(namesAndValues[i],namesAndValues[i + 1]);
		return md;
	}
}
