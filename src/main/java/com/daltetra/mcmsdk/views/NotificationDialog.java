/*
 * Shows a dialog whose title and message are converted from HTML to plain text, with zero, one or
 * two buttons depending on the constructor used. Each constructor stores the texts and a mode from
 * TIPO_DIALOGO. onCreate then loads a layout and its views by name at runtime, fills in the texts
 * and shows, labels and wires the buttons for that mode. A click only forwards to the OnCLick
 * given to setListener and does not dismiss the dialog, so setListener must be called before any
 * visible button is pressed.
 */
package com.daltetra.mcmsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.daltetra.mcmsdk.utils.Utils;

public class NotificationDialog extends Dialog {
	private String titulo;
	private String mensaje;
	private String txtBtnOk;
	private String txtBtnCancel;
	private Button btnOk;
	private Button btnCerrar;
	
	/**
	 * One of the TIPO_DIALOGO values, fixed by the constructor; onCreate reads it to decide which
	 * buttons appear.
	 */
	private int tipoDialog;
	
	public NotificationDialog(Context context, int theme, String titulo,
			String mensaje) {
		
		super(context, theme);

		tipoDialog = TIPO_DIALOGO.SIN_BOTONES;
		
		try{
			// fromHtml turns markup into styled text and toString drops the styling, so tags never
			// reach the view. If the conversion throws, the stack trace is printed and titulo
			// stays null, which onCreate treats as having no title.
			this.titulo = Html.fromHtml(titulo).toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		try{
			// Same conversion for the message; on failure mensaje stays null.
			this.mensaje = Html.fromHtml(mensaje).toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

	public NotificationDialog(Context context, int theme, String titulo,
			String mensaje, String txtBotonOk) {
		
		super(context, theme);

		tipoDialog = TIPO_DIALOGO.UN_BOTON;
		
		try{
			this.titulo = Html.fromHtml(titulo).toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		try{
			this.mensaje = Html.fromHtml(mensaje).toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		this.txtBtnOk = txtBotonOk;
	}

	public NotificationDialog(Context context, int theme, String titulo,
			String mensaje, String txtBotonOk, String txtBotonCancelar) {
		
		super(context, theme);

		tipoDialog = TIPO_DIALOGO.DOS_BOTONES;
		
		try{
			this.titulo = Html.fromHtml(titulo).toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		try{
			this.mensaje = Html.fromHtml(mensaje).toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		this.txtBtnOk = txtBotonOk;
		this.txtBtnCancel = txtBotonCancelar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and every view id are resolved by name, so the host app must supply a layout
		// mt_dialog_ok_cancel_view containing views dialog_title, dialog_message, ok and cancel.
		setContentView(Utils.getResourceIdentifier(getContext(),
				"mt_dialog_ok_cancel_view", "layout"));

		// A null or empty title hides the title view with GONE, which also removes its space from
		// the layout.
		if(titulo != null && !titulo.equalsIgnoreCase("")){
			((TextView)findViewById(Utils.getResourceIdentifier(getContext(), "dialog_title", "id"))).setVisibility(View.VISIBLE);
			
			((TextView)findViewById(Utils.getResourceIdentifier(getContext(), "dialog_title", "id"))).setText(titulo);		
		}
		else{
			((TextView)findViewById(Utils.getResourceIdentifier(getContext(), "dialog_title", "id"))).setVisibility(View.GONE);
		}
		
		
		((TextView)findViewById(Utils.getResourceIdentifier(getContext(), "dialog_message", "id"))).setText(mensaje);
				
		btnOk = findViewById(Utils.getResourceIdentifier(getContext(),
				"ok", "id"));

		btnCerrar = findViewById(Utils.getResourceIdentifier(
				getContext(), "cancel", "id"));
		// SIN_BOTONES hides both buttons, UN_BOTON hides only cancel, and DOS_BOTONES labels both.
		// An unknown mode leaves the buttons as the layout defines them, with no click handlers.
		switch (tipoDialog) {
		case TIPO_DIALOGO.SIN_BOTONES:
			btnOk.setVisibility(View.GONE);
			btnCerrar.setVisibility(View.GONE);
			break;
		case TIPO_DIALOGO.UN_BOTON:
			btnCerrar.setVisibility(View.GONE);
			btnOk.setText(txtBtnOk);
			btnOk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listeners.btn1Click();
				};
			});
			break;

		case TIPO_DIALOGO.DOS_BOTONES:
			btnOk.setText(txtBtnOk);
			btnOk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listeners.btn1Click();
				};
			});

			btnCerrar.setText(txtBtnCancel);
			btnCerrar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listeners.btn2Click();
				};
			});
			break;

		default:
			break;
		}

	}

	/**
	 * Null until setListener is called.
	 */
	private OnCLick listeners;

	/**
	 * btn1Click is raised by the ok button in both button modes; btn2Click is raised by the cancel
	 * button, which is only shown in DOS_BOTONES.
	 */
	public interface OnCLick {

		public void btn1Click();

		public void btn2Click();
	}

	public interface TIPO_DIALOGO {
		public static final int SIN_BOTONES = 0;
		public static final int UN_BOTON = 1;
		public static final int DOS_BOTONES = 2;
	}

	public void setListener(OnCLick listeners) {
		this.listeners = listeners;
	}
}
