package com.solmevo.r01m.objects.cataloguing.picks;

import com.solmevo.r01m.objects.cataloguing.contact.R01MContactMail;
import com.solmevo.r01m.objects.cataloguing.contact.R01MContactPhone;
import com.solmevo.r01m.objects.cataloguing.contact.R01MContactSocialNetwork;
import com.solmevo.r01m.objects.cataloguing.contact.R01MContactWeb;
import com.solmevo.r01m.objects.cataloguing.contact.R01MPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Datos de contacto
 *
 */
public class R01MContactInfo implements Serializable {
	private static final long serialVersionUID = 859558385024639382L;
	private R01MPerson person;
	/**
	 * The lists stay null until a setter or the first add call fills them, so getters may return
	 * null and callers must check before iterating.
	 */
	private List phones;
	private List socialNetworks;
	private List mailAddresses;
	private List webSites;

	/**
	 * Defaults to false. The setter stores its argument as is, whatever its parameter name
	 * suggests.
	 */
	private boolean allDataIsPrivate;

	public R01MContactInfo() {
		super();

	}
	/**
	 * @return Returns the person.
	 */
	public R01MPerson getPerson() {
		return this.person;
	}
	/**
	 * @param person The person to set.
	 */
	public void setPerson(R01MPerson person) {
		this.person = person;
	}
	/**
	 * @return Returns the phones.
	 */
	public List getPhones() {
		// Returns the held list itself, so changes made by the caller are seen by this object.
		return this.phones;
	}
	/**
	 * @param phones The phones to set.
	 */
	public void setPhones(List phones) {
		this.phones = phones;
	}
	/**
	 * @return Returns the socialNetworks.
	 */
	public List getSocialNetworks() {
		return this.socialNetworks;
	}
	/**
	 * @param socialNetworks The socialNetworks to set.
	 */
	public void setSocialNetworks(List socialNetworks) {
		this.socialNetworks = socialNetworks;
	}
	/**
	 * @return Returns the mailAddresses.
	 */
	public List getMailAddresses() {
		return this.mailAddresses;
	}
	/**
	 * @param mailAddresses The mailAddresses to set.
	 */
	public void setMailAddresses(List mailAddresses) {
		this.mailAddresses = mailAddresses;
	}
	/**
	 * @return Returns the webSites.
	 */
	public List getWebSites() {
		return this.webSites;
	}
	/**
	 * @param webSites The webSites to set.
	 */
	public void setWebSites(List webSites) {
		this.webSites = webSites;
	}


	/**
	 * @return the allDataIsPrivate
	 */
	public boolean isAllDataIsPrivate() {
		return allDataIsPrivate;
	}
	/**
	 * @param showAllData the allDataIsPrivate to set
	 */
	public void setAllDataIsPrivate(boolean showAllData) {
		this.allDataIsPrivate = showAllData;
	}

	/**
	 * Añade un nuevo contacto a los contactos ya existentes
	 * @param newPhone Contacto a añadir
	 */
	public void addPhone(final R01MContactPhone newPhone) {
		// -- Si no hay telefonos, inicializar el arrayList de telefonos
		if (this.getPhones() == null) {
			// The list is created lazily so that add calls work on a new instance. A list passed
			// to a setter is appended to in place, so it must accept add. Null and duplicate
			// entries are kept.
			this.setPhones(new ArrayList());
		}
		// -- Añadir el telefono al arrayList
		this.getPhones().add(newPhone);
	}
	/**
	 * Añade una nueva red social a los contactos ya existentes
	 * @param newSocialNetwork Red social a añadir
	 */
	public void addSocialNetwork(final R01MContactSocialNetwork newSocialNetwork) {
		// -- Si no hay redes sociales, inicializar el arrayList de redes sociales
		if (this.getSocialNetworks() == null) {
			this.setSocialNetworks(new ArrayList());
		}
		// -- Añadir la red social al arrayList
		this.getSocialNetworks().add(newSocialNetwork);
	}
	/**
	 * Añade una dirección de correo a los contactos ya existentes
	 * @param newMail Correo a añadir
	 */
	public void addMailAddress(final R01MContactMail newMail) {
		// -- Si no hay correos, inicializar el arrayList de correos
		if (this.getMailAddresses() == null) {
			this.setMailAddresses(new ArrayList());
		}
		// -- Añadir el correo al arrayList
		this.getMailAddresses().add(newMail);
	}
	/**
	 * Añade una nueva web a los contactos ya existentes
	 * @param newWeb Web a añadir
	 */
	public void addWeb(final R01MContactWeb newWeb) {
		// -- Si no hay webs, inicializar el arrayList de dirrecciones webs
		if (this.getWebSites() == null) {
			this.setWebSites(new ArrayList());
		}
		// -- Añadir la web al arrayList
		this.getWebSites().add(newWeb);
	}
}
