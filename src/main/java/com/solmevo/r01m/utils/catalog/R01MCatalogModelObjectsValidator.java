/*
 * Guards catalog model objects before they validate themselves. Each method logs a fine-level
 * message to "r01m.util", throws R01MCatalogModelObjectsValidatorException with a type-tagged
 * message when its argument is null, and otherwise calls the object's own validateObject. Nothing
 * is caught here, so whatever validateObject throws reaches the caller.
 */
package com.solmevo.r01m.utils.catalog;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MCatalogModelObjectsValidatorException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBagGroup;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MRelation;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;

public class R01MCatalogModelObjectsValidator
{
  public static void validateBag(R01MBag bag)
    throws R01MCatalogModelObjectsValidatorException
  {
	  R01FLog.to("r01m.util").fine("Validando la bolsa");
    // The null check must come before validateObject, which would otherwise fail with a
    // NullPointerException instead of the checked validator exception.
    if (bag == null) throw new R01MCatalogModelObjectsValidatorException("[Object R01MBag] El objeto bolsa es null.");
    
    bag.validateObject();
  }
  
  public static void validateLabel(R01MLabel label)
    throws R01MCatalogModelObjectsValidatorException
  {
	  R01FLog.to("r01m.util").fine("Validando etiqueta");
    // Same order as for bags: null check, then delegation to the label's own validation.
    if (label == null) throw new R01MCatalogModelObjectsValidatorException("[Object R01MLabel] El objeto label es null.");
    
    label.validateObject();
  }
  
  public static void validateStructure(R01MStructure structure)
    throws R01MCatalogModelObjectsValidatorException
  {
	  R01FLog.to("r01m.util").fine("Validando estructura");
    // A null structure is rejected here before its own rules run.
    if (structure == null) throw new R01MCatalogModelObjectsValidatorException("[Object R01MStructure] El objeto estructura es null.");
    
    structure.validateObject();
  }
  
  public static void validateBagGroup(R01MBagGroup bagGroup)
    throws R01MCatalogModelObjectsValidatorException
  {
	  R01FLog.to("r01m.util").fine("Validando el grupo de bolsas");
    // A null bag group is rejected before its own validation runs.
    if (bagGroup == null) throw new R01MCatalogModelObjectsValidatorException("[Object R01MBagGroup] El objeto grupo de bolsas es null.");
    
    bagGroup.validateObject();
  }
  
  public static void validateRelation(R01MRelation relation)
    throws R01MCatalogModelObjectsValidatorException
  {
	  R01FLog.to("r01m.util").fine("Validando la relación");
   // A null relation is rejected before its own validation runs.
   if (relation == null) throw new R01MCatalogModelObjectsValidatorException("[Object R01MRelation] El objeto relación es null.");
    
    relation.validateObject();
  }
}
