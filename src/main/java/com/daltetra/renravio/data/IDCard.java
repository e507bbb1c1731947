package com.daltetra.renravio.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Class with the data of an ID card.
 */
public class IDCard implements Serializable {

	/**
	 * Only "D", "I", "C" and "P" pass checkDNI().
	 */
	private String documentType;
	/**
	 * Milliseconds since the epoch. When never set, it stays 0 and getExpirationDate() returns the
	 * epoch.
	 */
	private long expirationDate;
	private String referenceNumber;

	public IDCard() {
		super();
	}

	public IDCard(IDCard another) {
		super();
		// A null source leaves every field at its default.
		if (another != null) {
			documentType = another.documentType;
			referenceNumber = another.referenceNumber;
			expirationDate = another.expirationDate;
		}
	}

	/**
	 * Checks whether the document type is one of the accepted ones.
	 *
	 * @return true if the document is of a valid type.
	 */
	public boolean checkDNI() {
		// Throws NullPointerException if the document type was never set. The comparison is
		// case-sensitive.
		return documentType.equals("D") || documentType.equals("I") || documentType.equals("C") || documentType.equals("P");
	}

	public String getDocumentType() {
		return documentType;
	}

	public Date getExpirationDate() {
		return new Date(expirationDate);
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setExpirationDate(Date expirationDate) {
		// A null date throws NullPointerException.
		this.expirationDate = expirationDate.getTime();
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

}
