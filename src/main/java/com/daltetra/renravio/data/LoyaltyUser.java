package com.daltetra.renravio.data;

import lib.common.utils.CollectionUtils;
import lib.common.util.PreferencesUtils;
import lib.common.util.StringUtils;

import com.renravio.commons.dto.ExtractoEntidadDTO;
import com.renravio.commons.dto.LoginEntidadDTO;
import com.renravio.commons.dto.SaldoEntidadDTO;
import com.renravio.commons.dto.TarjetaEntidadDTO;
import com.renravio.commons.dto.UsuarioEntidadDTO;

import java.util.List;

/**
 * Class to handle the user authentication of the loyalty program.
 */
public class LoyaltyUser {

	/**
	 * Preference keys that hold the card code and the token across restarts.
	 */
	private static final String LOYALTY_CARD = "__loyaltyCard";
	private static final String LOYALTY_TOKEN = "__loyaltyToken";

	/**
	 * Created on first use and shared by every caller.
	 */
	private static LoyaltyUser user = null;

	public static LoyaltyUser getUser() {
		if (user == null) {
			user = new LoyaltyUser();
		}
		return user;
	}

	private TarjetaEntidadDTO card;
	private SaldoEntidadDTO points;
	private LoginEntidadDTO token;
	private List<ExtractoEntidadDTO> transactions;
	private UserData userData;

	/**
	 * Loads the user data from the persistent data if needed and checks that a
	 * token is available.
	 */
	public boolean checkToken() {
		if (token == null) {
			load();
		}
		// After load() the token object exists. The result is false when the stored token is null
		// or empty.
		return !StringUtils.isEmpty(token.getCodigoUsuario());
	}

	/**
	 * Clears the user data and removes it from the persistent storage.
	 */
	public void clear() {
		token = null;
		card = null;
		userData = null;
		points = null;
		transactions = null;
		// Because the fields are now null, save() writes empty strings for both keys.
		save();
	}

	public TarjetaEntidadDTO getCard() {
		return card;
	}

	public SaldoEntidadDTO getPoints() {
		return points;
	}

	/**
	 * Gets the user token, or an empty string if it is not set.
	 */
	public String getToken() {
		// Does not load from preferences. Until checkToken() or load() runs, this returns "".
		return (token != null) ? token.getCodigoUsuario() : "";
	}

	public int getTransactionCount() {
		return CollectionUtils.isEmpty(transactions) ? 0 : transactions.size();
	}

	public List<ExtractoEntidadDTO> getTransactions() {
		return transactions;
	}

	public UserData getUserData() {
		return userData;
	}

	public boolean isUserLogged() {
		// True while a non-empty token is stored; clear() stores an empty one.
		return !StringUtils.isEmpty(PreferencesUtils.getString(LOYALTY_TOKEN, null));
	}

	/**
	 * Loads the user data from the persistent data.
	 */
	public void load() {
		if (token == null) {
			// Existing objects are reused, so references already handed out see the loaded values.
			token = new LoginEntidadDTO();
		}
		// Null when nothing has been stored.
		token.setCodigoUsuario(PreferencesUtils.getString(LOYALTY_TOKEN, null));

		if (card == null) {
			card = new TarjetaEntidadDTO();
		}
		card.setCodigoTarjeta(PreferencesUtils.getString(LOYALTY_CARD, null));
	}

	/**
	 * Persists the user data.
	 */
	public void save() {
		// Null fields are stored as empty strings, not removed.
		PreferencesUtils.putString(LOYALTY_TOKEN, (token != null) ? token.getCodigoUsuario() : "");
		PreferencesUtils.putString(LOYALTY_CARD, (card != null) ? card.getCodigoTarjeta() : "");
	}

	public void setPoints(SaldoEntidadDTO points) {
		this.points = points;
	}

	/**
	 * Sets the user data received from the backend and stores them to the
	 * persistent data.
	 */
	public void setToken(LoginEntidadDTO token, String card) {
		// Drops the previous account's in-memory data first. clear() saves once and save() below
		// saves again with the new values.
		clear();

		this.token = token;
		this.card = new TarjetaEntidadDTO();
		this.card.setCodigoTarjeta(card);
		save();
	}

	public void setTransactions(List<ExtractoEntidadDTO> transactions) {
		this.transactions = transactions;
	}

	public void setUserData(UsuarioEntidadDTO userData) {
		// A new UserData wrapper is built on every call.
		this.userData = new UserData(userData);
	}
}
