package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import lib.common.util.StringUtils;

import com.renravio.commons.dto.FormaPagoEntidadDTO;
import com.renravio.commons.dto.FormaPagoTarjetaCreditoEntidadDTO;
import com.renravio.commons.dto.PagoEntidadDTO;

/**
 * Loads the card payment page with a signed POST. Closes once the page reaches the success or
 * failure URL and returns that URL to the caller.
 */
public class PaymentGatewayActivity extends WebViewActivity {

	private PagoEntidadDTO payment;
	private String successUrl = "";
	private String failureUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payment = (PagoEntidadDTO) getIntent().getSerializableExtra("__EXTRA_PAYMENT");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected Bundle buildArguments() {

		// inicializamos los datos de pago
		Bundle result = new Bundle();
		if (payment != null) {

			// Only the first payment method is read. Its card data supplies the page URL, the POST
			// fields and both end URLs.
			FormaPagoTarjetaCreditoEntidadDTO datos = ((FormaPagoEntidadDTO) payment.getFormasPagosEntidad().get(0)).getFormaPagoTarjetaCreditoEntidad();

			// obtenemos las url limite del pago
			successUrl = datos.getUrlOK();
			failureUrl = datos.getUrlKO();

			result.putSerializable("__args_url", datos.getUrlPago());
			String postData = "";
			try {
				// The form body carries the parameters and the signature as received, tagged with
				// signature version HMAC_SHA256_V1.
				postData = "Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters=" + datos.getParametros() + "&Ds_Signature=" + datos.getFirma();
			} catch (Exception exc) {
			}
			result.putSerializable("__args_form_data", postData);
		}

		return result;
	}

	@Override
	public void onPageLoaded(String url) {

		// no procesamos urls vacías
		if (StringUtils.isEmpty(url)) {
			return;
		}

		// comparamos la url actual con las configuradas
		// en caso de exito o error cerramos esta activity devolviendo la url
		Intent intent = null;
		int resultCode = RESULT_CANCELED;
		// Success is checked before failure. A URL that matches neither keeps the page open.
		if (url.contains(successUrl)) {
			intent = new Intent();
			intent.putExtra("__EXTRA_URL", url);
			resultCode = RESULT_OK;
		} else if (url.contains(failureUrl)) {
			intent = new Intent();
			intent.putExtra("__EXTRA_URL", url);
		} else {
			return;
		}

		// cerrar activity
		setResult(resultCode, intent);
		finish();
	}
}
