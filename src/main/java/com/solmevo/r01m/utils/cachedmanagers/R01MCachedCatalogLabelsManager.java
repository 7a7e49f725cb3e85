/*
 * Loads catalog labels through the catalog API under a master system user context and reshapes
 * their terms into either a language-to-value map or a list of {language, value} pairs. The class
 * holds no state, so each call loads the label again. A security or catalog exception during
 * loading is logged as a warning to "r01m.search" and the method returns null instead of throwing.
 * The two geo methods ignore their arguments and return null.
 */
package com.solmevo.r01m.utils.cachedmanagers;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class R01MCachedCatalogLabelsManager
  implements Serializable
{
  private static final long serialVersionUID = -7581142992638751868L;
  
  /**
   * Returns the loaded label, or null when loading fails with a security or catalog exception;
   * callers must check for null.
   */
  public static R01MLabel getLabel(String labelOid)
  {
    R01MLabel label = null;
    try
    {
      label = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext()).loadLabel(labelOid, false);
    }
    catch (R01MSecurityException secEx) {
      R01FLog.to("r01m.search").warning("Error de seguridad al obtener la etiqueta " + labelOid + ": " + secEx.getMessage());
    } catch (R01MCatalogException catEx) {
      R01FLog.to("r01m.search").warning("Error al obtener la etiqueta " + labelOid + ": " + catEx.getMessage());
    }
    return label;
  }
  
  /**
   * Builds a map from each standardized term's language to its value; if two terms share a
   * language, the later one in iteration order overwrites the earlier.
   */
  public static Map getStructureLabelStandarizedTerms(String labelOid)
  {
    Map descs = null;
    R01MLabel label = null;
    try
    {
      label = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext()).loadLabel(labelOid, false);
    }
    catch (R01MSecurityException secEx) {
      R01FLog.to("r01m.search").warning("Error de seguridad al obtener la etiqueta " + labelOid + ": " + secEx.getMessage());
    } catch (R01MCatalogException catEx) {
      R01FLog.to("r01m.search").warning("Error al obtener la etiqueta " + labelOid + ": " + catEx.getMessage());
    }
    // A null result means the label could not be loaded, while an empty map means the label loaded
    // but has no standardized terms.
    if (label != null) {
      descs = new HashMap();
      R01MTerm currTerm = null;
      if (label.getStandardizedTerms() != null) {
        Iterator it = label.getStandardizedTerms().values().iterator();
        while (it.hasNext()) {
          currTerm = (R01MTerm)it.next();
          descs.put(currTerm.getLanguage(), currTerm.getValue());
        }
      }
    } else {
      R01FLog.to("r01m.search").warning("No se ha encontrado las descripciones para la etiqueta " + labelOid);
    }
    
    return descs;
  }
  
  /**
   * Collects two-element arrays {language, value}, standardized terms first and then synonyms;
   * duplicate pairs are kept, so one language can appear several times.
   */
  public static List getStructureLabelTerms(String labelOid)
  {
    List terms = null;
    R01MLabel label = null;
    try {
      label = R01MClientFactory.getCatalogAPI(R01MAuthManager.createMasterSystemUserContext()).loadLabel(labelOid, false);
    }
    catch (R01MSecurityException secEx) {
      R01FLog.to("r01m.search").warning("Error de seguridad al obtener la etiqueta " + labelOid + ": " + secEx.getMessage());
    } catch (R01MCatalogException catEx) {
      R01FLog.to("r01m.search").warning("Error al obtener la etiqueta " + labelOid + ": " + catEx.getMessage());
    }
    // Null is returned only when loading failed; a label without terms or synonyms gives an empty
    // list.
    if (label != null)
    {
      terms = new ArrayList();
      
      R01MTerm currTerm = null;
      String[] outTerm = null;
      if (label.getStandardizedTerms() != null) {
        Iterator it = label.getStandardizedTerms().values().iterator();
        while (it.hasNext()) {
          currTerm = (R01MTerm)it.next();
          outTerm = new String[] { currTerm.getLanguage(), currTerm.getValue() };
          terms.add(outTerm);
        }
      }
      
      if (label.getLanguageSynonyms() != null) {
        List currSyns = null;
        Iterator it = label.getLanguageSynonyms().values().iterator();
        while (it.hasNext()) {
          // A synonym map value may be a single R01MTerm or a List of them; null values and values
          // of any other type are skipped.
          Object synonim = it.next();
          if (synonim != null) {
            if ((synonim instanceof R01MTerm)) {
              currTerm = (R01MTerm)synonim;
              outTerm = new String[] { currTerm.getLanguage(), currTerm.getValue() };
              terms.add(outTerm);
            }
            else if ((synonim instanceof List)) {
              currSyns = (List)synonim;
              Iterator sit = currSyns.iterator();
              while (sit.hasNext()) {
                // Each list element is cast to R01MTerm, so an element of another type throws
                // ClassCastException out of this method.
                currTerm = (R01MTerm)sit.next();
                outTerm = new String[] { currTerm.getLanguage(), currTerm.getValue() };
                terms.add(outTerm);
              }
            }
          }
        }
      }
    }
    else
    {
      R01FLog.to("r01m.search").warning("No se ha encontrado los terminos para la etiqueta " + labelOid);
    }
    
    return terms;
  }
  
  /**
   * Always returns null, whatever the arguments.
   */
  public static Map getGeoLabelStandarizedTerms(String geoAxisOid, String labelOid)
  {
    return null;
  }
  
  /**
   * Always returns null, whatever the arguments.
   */
  public static List getGeoLabelTerms(String geoAxisOid, String labelOid) {
    return null;
  }
}
