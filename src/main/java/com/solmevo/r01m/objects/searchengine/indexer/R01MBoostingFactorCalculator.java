/*
 * Computes a search-engine boost factor for one object from its metadata map, starting from the
 * boosting factor configured for its type. obtainScoreValue walks the configured condition groups
 * in list order and tests each group's particular rules against the metadata. When a group's
 * result matches its denied flag (met and not denied, or failed and denied), it picks an
 * arithmetic expression from the group's value modifier. executeComposedAlgorithm reduces that
 * expression by evaluating innermost parenthesised parts with executeSimpleAlgorithm, splicing
 * each result back as text, and then evaluating the flat remainder. The running boost is passed
 * into every applied group, so later expressions see the results of earlier ones.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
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
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A boosting factor, known as boost factor, is a factor that is applied to an object
 * 
 * 
 * - This util class will dynamically calculate the boost factor of an object by 
 * checking the metadata conditions configured for its type and executing the
 * boost modifier algorithm of the groups of conditions that apply
 * 
 * The algorithm to calculate the boost factor is based on these steps:
 * 1. Check that the object conditions are met:
 * 		- ALL particular rules of a group should be checked
 * 		- If ALL conditions are met (or not met, for a denied group), the modify boost factor rule will be executed
 */
public class R01MBoostingFactorCalculator {
///////////////////////////////////////////////////////////////////////////////////////////
// CONSTANTS
	private static final String	CONDITION_TYPE_EQ = "EQ";
	/**
	 * Condition type codes are compared case-sensitively with equals against condition.getType(),
	 * so "eq" matches none of them.
	 */
	private static final String	CONDITION_TYPE_NEQ = "NEQ";
	private static final String	CONDITION_TYPE_GT = "GT";
	private static final String	CONDITION_TYPE_LT = "LT";
	private static final String	CONDITION_TYPE_GE = "GE";
	private static final String	CONDITION_TYPE_LE = "LE";
	private static final String	CONDITION_TYPE_EX = "EX";
	private static final String	CONDITION_TYPE_NEX = "NEX";
	private static final String	CONDITION_TYPE_IN = "IN";
	private static final String	CONDITION_TYPE_REGEX = "REGEX";
	/**
	 * Metadata type codes are compared with the particular rule's getType(), also
	 * case-sensitively.
	 */
	private static final String	METADATA_TYPE_TEXT = "TEXT";
	private static final String	METADATA_TYPE_NUMERIC = "NUMERIC";
	private static final String	METADATA_TYPE_LIST = "LIST";
	/**
	 * Evaluated once when the class loads; when false, all logging and some error-message appends
	 * are skipped.
	 */
	private static boolean		DEBUG = R01FLog.getLogLevel("r01m.indexerAPI").intValue() != Level.OFF.intValue();
	

///////////////////////////////////////////////////////////////////////////////////////////
// METHODS
	static public float obtainScoreValue(R01MSearchEngineByTypoConfig searchEngineByTypoConfig, 
										 Map metadatas) {

		// [0] Check the object param
		if (searchEngineByTypoConfig == null)
			return -1.0f;

		// [1] Initialize
		StringBuffer sbError = new StringBuffer(85);
		// Returned unchanged when there are no conditions or no group applies its modifier.
		float fBoostingFactorValue = searchEngineByTypoConfig.getBoostingFactor();

		// [2] Get the conditions
		R01MMetadataConditions conditions = searchEngineByTypoConfig.getMetadataConditions();

		if (conditions != null) {
			ArrayList listaANDs = new ArrayList(conditions.getMetadataAND());
			// Becomes true once any group applies its modifier; after that only groups flagged
			// append are evaluated. With groups A (applies), B (append false) and C (append true),
			// B is skipped and C is still tested.
			boolean bGroupValid = false;

			//Iterate through the conditions
			for (int i = 0; i < listaANDs.size(); i++) {
				// [3] Check the groups of conditions
				R01MMetadataGroupCondition metadataGroupCondition = ((R01MMetadataGroupCondition) listaANDs.get(i));
				boolean bAppend = metadataGroupCondition.isAppend();
				// A group starts valid, and a malformed rule only records a message, so a group
				// with no usable rules counts as met.
				boolean bValidGroup = true; 

				// Skipped groups neither change the boost nor reset bGroupValid.
				if (!bGroupValid || bAppend) {
					boolean bDenied = metadataGroupCondition.isDenied();
					R01MScoreIndexConditions scoreIndexConditions = metadataGroupCondition.getConditions();

					// Rules are tested in list order, and the loop condition stops at the first
					// rule that fails the group.
					ArrayList listaMetadataParticularCondition = new ArrayList(scoreIndexConditions.getMetadataRule());
					
					// [4] Check the particular metadata rules
					for (int j = 0; bValidGroup && j < listaMetadataParticularCondition.size(); j++) {
						R01MMetadataParticularCondition metadataParticularCondition = ((R01MMetadataParticularCondition) listaMetadataParticularCondition.get(j));
							
						String sMetadataName = metadataParticularCondition.getMetadataName();
						R01MConditionType condition = metadataParticularCondition.getConditionType();

						// Rules missing a metadata name, a condition or a condition type are
						// skipped without affecting the group.
						if (sMetadataName == null || sMetadataName.length() == 0)
							sbError.append("Existe una regla particular en la que no se ha definido ningún metadato para aplicar la condición.\n");
						else if (condition == null)
							sbError.append("Existe una regla particular en la que no se ha definido ninguna condición.\n");
						else if (condition.getType() == null || condition.getType().length() == 0)
							sbError.append("Existe una condición en la que no se ha definido el tipo de cláusula.\n");
						else {
							// Presence is decided by the key alone; NEX fails the group when the
							// key is present, and EX passes without looking at the value.
							if (metadatas.containsKey(sMetadataName) ) {
								if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_NEX)) {
									bValidGroup = false;
									
								} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_EX)) {
									//El metadato existe. Todo correcto. No hacemos nada.
									
								} else {
									//Existe el metadato, y parece que tenemos condición de búsqueda. Revisamos todo.
									String sType = metadataParticularCondition.getType();
									// Metadata values are cast to String, so the map must hold
									// strings.
									String sMetadataValue = (String) metadatas.get(sMetadataName);
									String sMetadataConditionValue = condition.getValue();
									
									if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_EQ)) {
										// TEXT and NUMERIC equality compares trimmed strings
										// literally, so "02" does not equal "2". A rule whose type
										// is none of TEXT, NUMERIC or LIST passes EQ without any
										// check.
										if ((sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_TEXT) || sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_NUMERIC)) && !(sMetadataValue.trim().equals(sMetadataConditionValue.trim()))) {
											bValidGroup = false;
											
										} else if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_LIST)) {
											// Both lists come from a plain comma split with no
											// trimming, so "1, 23" yields " 23". retainAll returns
											// true only if it removed an element, so the group
											// holds only when the sizes match and every metadata
											// element occurs in the condition list, in any order.
											// For example, "azk,1,23" equals "1,23,azk", but
											// "1,23,azk,8a" fails against "1,23,azk" on size
											// alone.
											List listaDatosMetadato = new ArrayList(Arrays.asList(sMetadataValue.split(",")));
											List listaDatosCondicion = Arrays.asList(sMetadataConditionValue.split(","));
										
											if (listaDatosCondicion.size() != listaDatosMetadato.size() || listaDatosMetadato.retainAll(listaDatosCondicion)) 
												bValidGroup = false;
											
										}

									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_NEQ)) {
										if ((sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_TEXT) || sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_NUMERIC)) && sMetadataValue.trim().equals(sMetadataConditionValue.trim())) {
											bValidGroup = false;
											
										} else if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_LIST)) {
											List listaDatosMetadato = new ArrayList(Arrays.asList(sMetadataValue.split(",")));
											List listaDatosCondicion = Arrays.asList(sMetadataConditionValue.split(","));
										
											// Fails the group in exactly the case where the LIST
											// equality test above would pass.
											if (listaDatosCondicion.size() == listaDatosMetadato.size() && !listaDatosMetadato.retainAll(listaDatosCondicion))
												bValidGroup = false;
												
										}

									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_GE)) {
										// Numeric comparisons parse both sides as int, so decimals
										// such as "2.5" fail the group with a conversion message.
										if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_NUMERIC)) {
											try {
												int iMetadata = Integer.parseInt(sMetadataValue.trim());
												// Both values are trimmed. Values outside int
												// range, for example "9999999999", fail the group.
												int iConditionMetadata = Integer.parseInt(sMetadataConditionValue.trim());

												// GE fails only when the metadata is strictly below
												// the condition value; for example, 200 GE 200
												// holds.
												if (iMetadata < iConditionMetadata)
													bValidGroup = false;
												
											} catch (NumberFormatException ex) {
												sbError.append(new StringBuffer().
														append("Error al convertir el metadato ").
														append(sMetadataName).
														append(" en un entero.\n").toString());
												
												bValidGroup = false;
											}
											
										} else {
											sbError.append(new StringBuffer().append("El metadato ").append(sMetadataName).append(" no es numérico y se trata de aplicar en una condición numérica (GE).\n").toString());
											bValidGroup = false;
										}

									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_LE)) {
										if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_NUMERIC)) {
											try {
												int iMetadata = Integer.parseInt(sMetadataValue.trim());
												int iConditionMetadata = Integer.parseInt(sMetadataConditionValue.trim());

												// LE fails when the metadata exceeds the condition;
												// for example, "200" LE "100" fails.
												if (iMetadata > iConditionMetadata)
													bValidGroup = false;
												
											} catch (NumberFormatException ex) {
												sbError.append(new StringBuffer().
														append("Error al convertir el metadato ").
														append(sMetadataName).
														append(" en un entero.\n").toString());
												
												bValidGroup = false;
											}
											
										} else {
											sbError.append(new StringBuffer().append("El metadato ").append(sMetadataName).append(" no es numérico y se trata de aplicar en una condición numérica (LE).\n").toString());
											bValidGroup = false;
										}

									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_GT)) {
										if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_NUMERIC)) {
											try {
												int iMetadata = Integer.parseInt(sMetadataValue.trim());
												int iConditionMetadata = Integer.parseInt(sMetadataConditionValue.trim());

												// GT fails on equality as well; for example, 200 GT
												// 200 fails.
												if (iMetadata <= iConditionMetadata)
													bValidGroup = false;
												
											} catch (NumberFormatException ex) {
												sbError.append(new StringBuffer().
														append("Error al convertir el metadato ").
														append(sMetadataName).
														append(" en un entero.\n").toString());
												
												bValidGroup = false;
											}
											
										} else {
											sbError.append(new StringBuffer().append("El metadato ").append(sMetadataName).append(" no es numérico y se trata de aplicar en una condición numérica (GT).\n").toString());
											bValidGroup = false;
										}

									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_LT)) {
										if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_NUMERIC)) {
											try {
												int iMetadata = Integer.parseInt(sMetadataValue.trim());
												int iConditionMetadata = Integer.parseInt(sMetadataConditionValue.trim());

												// LT likewise fails on equality or a larger metadata
												// value.
												if (iMetadata >= iConditionMetadata)
													bValidGroup = false;
												
											} catch (NumberFormatException ex) {
												sbError.append(new StringBuffer().
														append("Error al convertir el metadato ").
														append(sMetadataName).
														append(" en un entero.\n").toString());
												
												bValidGroup = false;
											}
											
										} else {
											sbError.append(new StringBuffer().append("El metadato ").append(sMetadataName).append(" no es numérico y se trata de aplicar en una condición numérica (LT).\n").toString());
											bValidGroup = false;
										}
										
									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_IN)) {
										if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_LIST)) {
											List listaDatosMetadato = new ArrayList(Arrays.asList(sMetadataValue.split(",")));
											List listaDatosCondicion = Arrays.asList(sMetadataConditionValue.split(","));
											// Holds when removeAll removes exactly as many
											// metadata elements as the condition lists. For
											// example, metadata "1,23,azk,8a" with condition
											// "23,azk": two are removed, 2 + 2 == 4, so it holds.
											// Condition "23,zz" removes only one, 3 + 2 != 4, so
											// it fails.
											int iSize = listaDatosMetadato.size();
										
											if (!listaDatosMetadato.removeAll(listaDatosCondicion) || listaDatosMetadato.size()+listaDatosCondicion.size() != iSize) 
												bValidGroup = false;
											
										} else {
											sbError.append(new StringBuffer().append("El metadato ").append(sMetadataName).append(" no es de tipo lista y se trata de aplicar en una condición IN.\n").toString());
											bValidGroup = false;
										}

									} else if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_REGEX)) {
										if (sType.equals(R01MBoostingFactorCalculator.METADATA_TYPE_TEXT)) {
											// The pattern is compiled on every call, and a
											// PatternSyntaxException from a malformed pattern is
											// not caught here. find() accepts a match anywhere in
											// the value, so "Texto" holds against "TextoMeta1";
											// anchor with ^ and $ to require the whole value.
											Pattern pattern = Pattern.compile(sMetadataConditionValue);
											Matcher matcher = pattern.matcher(sMetadataValue);
											
											if (!matcher.find())
												bValidGroup = false;
											
										} else {
											sbError.append(new StringBuffer().append("El metadato ").append(sMetadataName).append(" no es de tipo texto y se trata de aplicar en una condición REGEX.\n").toString());
											bValidGroup = false;
										}
											
									} else {
										// An unknown condition type leaves the group valid; the
										// message is recorded only when DEBUG is on.
										if (DEBUG)
											sbError.append(new StringBuffer().append("ERROR: No existe el tipo de condición indicado").append(condition.getType()).append("\n").toString());
									}

									// The warning carries every message accumulated in sbError
									// during this call, because the buffer is never cleared.
									if (DEBUG)
										R01FLog.to("r01m.indexerAPI").warning(new StringBuffer().append("ERROR: Error al obtener las condiciones. ").append(sbError.toString()).toString());
								}
								
							} else {
								// [6] If the metadata does not exist, the group is not valid unless the condition asks for it not to exist
								if (condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_NEX)) {
									//El metadato no existe, pero nos han pedido que no exista, hemos terminado
								} else {
									// A missing metadata fails every condition except NEX; for EX
									// the failure is expected, so no message is added.
									bValidGroup = false;
									
									if (!condition.getType().equals(R01MBoostingFactorCalculator.CONDITION_TYPE_EX))
										sbError.append(new StringBuffer().append("No existe el metadato ").append(sMetadataName).append(". No se aplicarán las reglas correspondientes a ese metadato.\n").toString());
								}
							}
						}
					} // for metadataParticularCondition

					// [5] If it applies the results modifier
					// Logic: 
					//		+ if the condition is met then bValidGroup == true -> if it is denied the score modifier won't be executed
					//     	  if the condition is NOT met then bValidGroup == false -> if it is denied the score modifier will be executed
					if ((bValidGroup && !bDenied) || (!bValidGroup && bDenied)) {
						// [7] The conditions are valid, so we apply the value modifier of the group
						bGroupValid = true;

						// This branch runs both when a met group is not denied and when a failed
						// group is denied.
						R01MValueModifier valueModifier = metadataGroupCondition.getValueModifier();
						String sAlgorithm = null;
						// Read even for non-range modifiers, so {metadata} in a plain expression
						// refers to the metadata named by getMetadataRange().
						String sMetadataRangeValue =  (String) metadatas.get(valueModifier.getMetadataRange());
						
						// In range mode, the metadata must parse as an int; otherwise sAlgorithm
						// stays null and the boost is left as is.
						if (valueModifier.isRange()) {
							if (sMetadataRangeValue == null)
								if (DEBUG) R01FLog.to("r01m.indexerAPI").warning("ERROR: El metadato que se usará en el algoritmo no existe para el objeto.");
							
							int iMetadataRangeValue = -1;
							boolean bIsNumeric = false;
							
							try {
								if (sMetadataRangeValue != null) {
									iMetadataRangeValue = Integer.parseInt(sMetadataRangeValue.trim());
									bIsNumeric = true;
								}
								
							} catch (NumberFormatException ex) {
								if (DEBUG) R01FLog.to("r01m.indexerAPI").warning("ERROR: El metadato que se usará en el algoritmo no es un número.");
							}
							
							if (bIsNumeric) {
								// Ranges are scanned in list order and only inclusive bounds are
								// checked, so overlapping ranges resolve to the earlier entry.
								ArrayList listaRanges = new ArrayList(valueModifier.getRangeDefined());
								
								for (int i1 = 0; i1 < listaRanges.size(); i1++) {
									R01MNumericMetadataRange range = (R01MNumericMetadataRange) listaRanges.get(i1);

									// The start and the end are both inclusive. With init 2
									// and end 20000, values 2, 3 and 20000 fall
									// inside. The first matching range in list order wins.
									if (range.getInit() <= iMetadataRangeValue && iMetadataRangeValue <= range.getEnd()) {
										sAlgorithm = range.getValue();
										break; // break for
									}
								} //for ranges
							}
						} else
							sAlgorithm = valueModifier.getValue();

						// With no algorithm the boost is unchanged, yet the group still counts as
						// applied, because bGroupValid was already set.
						if (sAlgorithm == null) {
							if (DEBUG) R01FLog.to("r01m.indexerAPI").warning("ERROR: No se ha definido un algoritmo para modificar el peso.");
							
						} else {
							// Whitespace is removed because executeSimpleAlgorithm assumes each
							// token directly follows its operator character; a space would shift
							// its substring offsets.
							sAlgorithm = sAlgorithm.replaceAll(" ", "");
							sAlgorithm = sAlgorithm.replaceAll("\t", "");

							// The current boost, not the configured base, is fed in, so applied
							// groups chain. For example, base 2 then "{boost}+5" then "{boost}*2"
							// gives 14.
							fBoostingFactorValue = executeComposedAlgorithm(sAlgorithm, fBoostingFactorValue, sMetadataRangeValue);
						}
					}
				}
			} // groups of conditions (AND)
		}

		// [8] return the modifier algorithm result
		return fBoostingFactorValue;
	}

	/**
	 * Example with boost 2 and metadata "200": "(3*{metadata})" becomes 600.0, "(5*6)" becomes
	 * 30.0, then "(30.0/{metadata}-0.5)" becomes about -0.35, leaving "{boost}+600.0*-0.35". That
	 * is evaluated strictly left to right as (2+600)*-0.35, about -210.7, with no operator
	 * precedence.
	 */
	private static float executeComposedAlgorithm(String algorithm, 
												  float boost, 
												  String metadata) {
		String sAlgorithm = String.valueOf(algorithm);
		// Matches one parenthesised run containing no nested parentheses and only letters, digits,
		// _, ., braces and + - * /. A part holding % or ^, such as "(5%2)", is never reduced and
		// is left for the flat pass.
		String sPatternRegExp = "(\\([a-zA-Z_0-9\\.\\{\\}\\+\\-\\*\\/]*\\))";
		Pattern pattern = Pattern.compile(sPatternRegExp);
		Matcher matcher = pattern.matcher(sAlgorithm);
		
		// Each pass handles the leftmost innermost pair, so nested groups are reduced from the
		// inside out.
		while (matcher.find()) {
		    // Get all groups for this match
		    for (int i = 0; i < matcher.groupCount(); i++) {
		        // With one capturing group the inner loop runs once, and group(0) is the whole
		        // match including the parentheses that the substring strips.
		        String sSubAlgorithm = matcher.group(i);
		        // The result is formatted with String.valueOf, so a negative inner result is
		        // spliced in as, for example, "-0.35" after an operator; executeSimpleAlgorithm
		        // reads that '-' as a sign.
		        String sSubResult = String.valueOf(executeSimpleAlgorithm(sSubAlgorithm.substring(1, sSubAlgorithm.length()-1), boost, metadata));
		        if (DEBUG) R01FLog.to("r01m.indexerAPI").info(new StringBuffer().
		        		append("Algorithm : ").append(sAlgorithm).append("\n").
		        		append("boost : ").append(boost).append("\n").
		        		append("metadata : ").append(metadata).append("\n").
		        		append("subAlgorithm : ").append(sSubAlgorithm).append("\n").
		        		append("subResult : ").append(sSubResult).
		        		toString());
		        sAlgorithm = StringUtils.replaceString(sAlgorithm, sSubAlgorithm, sSubResult);
		    }
		    // A fresh matcher is needed because the previous one still scans the string as it was
		    // before the splice.
		    pattern = Pattern.compile(sPatternRegExp);
		    matcher = pattern.matcher(sAlgorithm);
		}
		
		// Building this message runs the flat evaluation a second time, only to log its result.
		if (DEBUG) R01FLog.to("r01m.indexerAPI").info(new StringBuffer().
       		append("Algorithm : ").append(sAlgorithm).append("\n").
       		append("boost : ").append(boost).append("\n").
       		append("metadata : ").append(metadata).append("\n").
       		append("Result : ").append(executeSimpleAlgorithm(sAlgorithm, boost, metadata)).
       		toString());

		return executeSimpleAlgorithm(sAlgorithm, boost, metadata);
	}
	
	/**
	 * Evaluates a flat expression left to right from 0, with no precedence, applying each token
	 * with the operator character that precedes it.
	 */
	private static float executeSimpleAlgorithm(String algorithm, 
												float boost, 
												String metadata) {
		
		float fResult = 0.0f; 
		String sAlgorithm = String.valueOf(algorithm);
		
		// Drops one leading operator other than '-', so "*4" evaluates as 4, while "-4" keeps its
		// sign through the check below.
		sAlgorithm = sAlgorithm.replaceFirst("^[\\+\\*\\/\\%\\^]", "");

		if (DEBUG) R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("Algoritmo: ").append(sAlgorithm).toString());
		
		// The added '+' makes the first token add to the starting 0, so a lone "4" yields 4.
		sAlgorithm = new StringBuffer().append("+").append(sAlgorithm).toString();
		
		// Tokens are runs of letters, digits, _, braces and dots; operator characters separate
		// them. The matcher scans the fixed original string while sAlgorithm is consumed in step
		// with it, and the two stay aligned only when each token is preceded by one operator,
		// optionally followed by '-'.
		String sPatternRegExp = "[a-zA-Z_0-9\\{\\}\\.]+";
		Pattern pattern = Pattern.compile(sPatternRegExp);
		Matcher matcher = pattern.matcher(sAlgorithm);
		
		while (matcher.find()) {
			// iterate through all groups for this match
		    for (int i = 0; i <= matcher.groupCount(); i++) {
		        String sFactor = matcher.group(i);
		        float fFactor2 = 0.0f;
		        
		        // Placeholders are case-insensitive, so "{BOOST}" also works.
		        if (sFactor.equalsIgnoreCase("{boost}")) {
		        	fFactor2 = boost;
		        	
		        } else if (sFactor.equalsIgnoreCase("{metadata}")) {
		        	// A null or non-numeric metadata leaves the factor at 0; for example,
		        	// "{boost}*{metadata}" with metadata "abc" yields 0.
		        	if (metadata != null) {
						try {
							fFactor2 = Float.parseFloat(metadata.trim());
							
						} catch (NumberFormatException ex) {
							if (DEBUG) R01FLog.to("r01m.indexerAPI").warning("ERROR (executeAlgorithm): El metadato que se usará en el algoritmo no es un número.");
						}
		        	}
		        } else {
					try {
						// Any other token that is not a float, such as "abc", also counts as 0.
						fFactor2 = Float.parseFloat(sFactor.trim());
						
					} catch (NumberFormatException ex) {
						if (DEBUG) R01FLog.to("r01m.indexerAPI").warning(new StringBuffer().
								append("ERROR (executeAlgorithm): Algoritmo mal formado: ").
								append(sFactor).append(" no es un número.").
								toString());
					}
		        }

				// An operator followed by '-' negates the factor. For "*-0.35", the factor becomes
				// -0.35, and sFactor gains the sign so that the substring below removes all six
				// characters.
				if (sAlgorithm.charAt(1) == '-') {
					sFactor = new StringBuffer().append("-").append(sFactor).toString();
					fFactor2 = fFactor2 * -1.0f;
				}
				
				if (DEBUG) R01FLog.to("r01m.indexerAPI").info(new StringBuffer().
						append("Se ejecuta ").append(fResult).append(" ").append(sAlgorithm.charAt(0)).append(" ").append(fFactor2).
						toString());
				
				// Float arithmetic applies, so dividing by 0 yields Infinity or NaN instead of
				// throwing, and % is the float remainder.
				if (sAlgorithm.charAt(0) == '+') {
					fResult += fFactor2;
					
				} else if (sAlgorithm.charAt(0) == '-') {
					fResult -= fFactor2;
					
				} else if (sAlgorithm.charAt(0) == '*') {
					fResult *= fFactor2;
					
				} else if (sAlgorithm.charAt(0) == '/') {
					fResult /= fFactor2;					
					
				} else if (sAlgorithm.charAt(0) == '%') {
					fResult %= fFactor2;					
					
				} else {
					// An unrecognised operator such as '^' leaves the result unchanged, but its
					// token is still consumed.
					if (DEBUG) R01FLog.to("r01m.indexerAPI").warning(new StringBuffer().
							append("ERROR (executeAlgorithm): Operador no reconocido: ").
							append(sAlgorithm.charAt(0)).
							toString());
				}

				// Consumes the operator and the token; for example, "+600.0*-0.35" after 600.0
				// becomes "*-0.35".
				sAlgorithm = sAlgorithm.substring(sFactor.length()+1);

				if (DEBUG) R01FLog.to("r01m.indexerAPI").info(new StringBuffer().
						append("Se cambia el algoritmo a ").append(sAlgorithm).
						toString());
			}
		}
		
		// Leftover text can only be trailing characters after the last token, such as the "+" left
		// from "4+", which is ignored.
		if (sAlgorithm.length() > 0 && DEBUG)
			R01FLog.to("r01m.indexerAPI").warning(new StringBuffer().
					append("WARNING (executeAlgorithm): Parte final del algoritmo (").
					append(sAlgorithm).append(") no reconocida. No se ejecutará.").
					toString());

		return fResult;
	}

	/**
	 * Builds a sample three-group configuration with base boost 2 and four metadata values, then
	 * logs the computed score when DEBUG is on.
	 */
	public static void main(String[] args) {
		try {
			// [1] Conditions: Equals value
			R01MConditionType condition1 = new R01MConditionType();
			// Every sample condition is EQ, so the values below are compared as trimmed strings or
			// as comma lists.
			condition1.setType(CONDITION_TYPE_EQ);
			condition1.setValue("TextoMeta1");
			
			R01MConditionType condition2 = new R01MConditionType();
			condition2.setType(CONDITION_TYPE_EQ);
			condition2.setValue("2");

			R01MConditionType condition3 = new R01MConditionType();
			condition3.setType(CONDITION_TYPE_EQ);
			condition3.setValue("1,23,azk");
			
			R01MConditionType condition4 = new R01MConditionType();
			condition4.setType(CONDITION_TYPE_EQ);
			condition4.setValue("*Text*");
			
			R01MConditionType condition5 = new R01MConditionType();
			condition5.setType(CONDITION_TYPE_EQ);
			condition5.setValue("2");
			
			R01MConditionType condition6 = new R01MConditionType();
			condition6.setType(CONDITION_TYPE_EQ);
			// Under EQ this value is compared as a string, so its size beyond int range causes no
			// parse error.
			condition6.setValue("9999999999");

			R01MConditionType condition7 = new R01MConditionType();
			condition7.setType(CONDITION_TYPE_EQ);
			condition7.setValue("1,23,azk,8a");

			R01MConditionType condition8 = new R01MConditionType();
			condition8.setType(CONDITION_TYPE_EQ);
			condition8.setValue("Prueba");

			// [2] Particular metadata rules
			R01MMetadataParticularCondition metadataParticularCondition1 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition metadataParticularCondition2 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition particularCondition3 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition particularCondition4 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition particularCondition5 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition particularCondition6 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition particularCondition7 = new R01MMetadataParticularCondition();
			R01MMetadataParticularCondition particularCondition8 = new R01MMetadataParticularCondition();
			
			metadataParticularCondition1.setConditionType(condition1);
			metadataParticularCondition1.setMetadataName("META1");
			metadataParticularCondition1.setType("TEXT");			
			
			metadataParticularCondition2.setConditionType(condition2);
			metadataParticularCondition2.setMetadataName("META2");
			metadataParticularCondition2.setType("NUMERIC");

			particularCondition3.setConditionType(condition3);
			particularCondition3.setMetadataName("META3");
			particularCondition3.setType("LIST");
			
			particularCondition4.setConditionType(condition4);
			particularCondition4.setMetadataName("META4");
			particularCondition4.setType("TEXT");
			
			particularCondition5.setConditionType(condition5);
			particularCondition5.setMetadataName("META2");
			particularCondition5.setType("NUMERIC");
			
			particularCondition6.setConditionType(condition6);
			particularCondition6.setMetadataName("META2");
			particularCondition6.setType("NUMERIC");
			
			particularCondition7.setConditionType(condition7);
			particularCondition7.setMetadataName("META3");
			particularCondition7.setType("LIST");
			
			particularCondition8.setConditionType(condition8);
			particularCondition8.setMetadataName("META1");
			particularCondition8.setType("TEXT");

			// [3] A list of numeric ranges
			R01MNumericMetadataRange rango1 = new R01MNumericMetadataRange();
			R01MNumericMetadataRange rango2 = new R01MNumericMetadataRange();

			rango1.setInit(2);
			rango1.setEnd(20000);
			// META2 is "200", inside 2..20000, so this expression would be chosen if group 1
			// applied; it evaluates to about -210.7 with boost 2.
			rango1.setValue("{boost}+(3*{metadata})*((5*6)/{metadata}-0.5)");

			rango2.setInit(20001);
			rango2.setEnd(40000);
			rango2.setValue("{boost}+200");

			ArrayList listaRangos = new ArrayList(2);
			listaRangos.add(rango1);
			listaRangos.add(rango2);

			// [4] Value modifiers
			R01MValueModifier valuemodifier1 = new R01MValueModifier();
			R01MValueModifier valueModifier2 = new R01MValueModifier();
			R01MValueModifier valueModifier3 = new R01MValueModifier();
			
			// 1st valueModifier in the list (position 0)
			// The algorithm depends on the range META2 is in
			valuemodifier1.setRange(true);
			valuemodifier1.setMetadataRange("META2");
			valuemodifier1.setRangeDefined(listaRangos);
			
			// 2nd valueModifier in the list (position 1)
			// boost = boost+5
			valueModifier2.setRange(false);
			valueModifier2.setValue("{boost}+5");
			
			// 3rd valueModifier in the list (position 2)
			// boost = 4
			valueModifier3.setRange(false);
			// Not a range modifier, so META1's value "TextoMeta1" is only passed as {metadata},
			// which the constant "4" ignores.
			valueModifier3.setMetadataRange("META1");
			valueModifier3.setValue("4");
			
			// [5] Metadata conditions containers
			ArrayList listaConditions1 = new ArrayList(4);
			ArrayList listaConditions2 = new ArrayList(2);
			ArrayList listaConditions3 = new ArrayList(2);

			listaConditions1.add(metadataParticularCondition1);
			listaConditions1.add(metadataParticularCondition2);
			listaConditions1.add(particularCondition3);
			listaConditions1.add(particularCondition4);
			
			listaConditions2.add(particularCondition5);
			listaConditions2.add(particularCondition6);
			listaConditions3.add(particularCondition7);
			listaConditions3.add(particularCondition8);
			
			R01MScoreIndexConditions conditions1 = new R01MScoreIndexConditions();
			conditions1.setMetadataRule(listaConditions1);
			
			R01MScoreIndexConditions conditions2 = new R01MScoreIndexConditions();
			conditions2.setMetadataRule(listaConditions2);

			R01MScoreIndexConditions conditions3 = new R01MScoreIndexConditions();
			conditions3.setMetadataRule(listaConditions3);
			
			R01MMetadataGroupCondition groupCondition1 = new R01MMetadataGroupCondition();
			R01MMetadataGroupCondition groupCondition2 = new R01MMetadataGroupCondition();
			R01MMetadataGroupCondition groupCondition3 = new R01MMetadataGroupCondition();
			// Group 1 fails at its second rule because META2 "200" is not "2", so its range
			// modifier is not applied.
			groupCondition1.setConditions(conditions1);
			groupCondition1.setValueModifier(valuemodifier1);
			groupCondition1.setDenied(false);
			groupCondition1.setAppend(false);

			groupCondition2.setConditions(conditions2);
			groupCondition2.setValueModifier(valueModifier2);
			// Flagged append, so group 2 is evaluated whatever earlier groups did; its first rule
			// fails the same way on "200" versus "2".
			groupCondition2.setAppend(true);

			groupCondition3.setConditions(conditions3);
			groupCondition3.setValueModifier(valueModifier3);
			// Group 3's list rule holds (same four elements), but META1 "TextoMeta1" is not
			// "Prueba", so the group fails; being denied, it sets the boost to 4.0 when it is
			// evaluated.
			groupCondition3.setDenied(true);
			
			ArrayList listaANDs = new ArrayList();
			listaANDs.add(groupCondition1);
			listaANDs.add(groupCondition2);
			listaANDs.add(groupCondition3);
			
			R01MMetadataConditions conditions = new R01MMetadataConditions();
			conditions.setMetadataAND(listaANDs);
			
			R01MSearchEngineByTypoConfig tScoreIndexRules = new R01MSearchEngineByTypoConfig();
			// Base factor that the groups' expressions start from.
			tScoreIndexRules.setBoostingFactor(2);
			tScoreIndexRules.setMetadataConditions(conditions);
			
			HashMap metadatas = new HashMap();
			metadatas.put("META1", "TextoMeta1");
			metadatas.put("META2", "200");
			metadatas.put("META3", "1,23,azk,8a");
			metadatas.put("META4", "TextoMeta4");
			
			// The score is only computed here inside the DEBUG guard, so nothing runs when logging
			// is off.
			if (DEBUG) R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("Valor: ").
									append(obtainScoreValue(tScoreIndexRules, metadatas)).toString());
		
		} catch (Exception ex) {
			// Any exception from building the configuration or from scoring is printed rather than
			// rethrown.
			ex.printStackTrace();
		}
	}
}
