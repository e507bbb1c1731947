/*
 * Request body that reports, as ten nullable integer hashes, which reference catalogues the caller
 * already holds: ports, routes per port, services, passenger types, discounts and document types
 * per route, countries, provinces, and localities and municipalities per province. Callers fill
 * the fields through the setters, and the inherited toJson runs mappingToJson, which copies each
 * field under a key that has the same name as the field. A field left null puts no key in the
 * output, because org.json drops a key whose value is null.
 */
package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataInitVentasRequestDTO extends RequestDTO {

    /**
     * JSON keys sent to the server; each string equals the name of the field it carries, so
     * renaming either side changes the wire format.
     */
    private static final String TAG_HASH_TRAYECTOS_POR_PUERTO = "hashTrayectosPorCodigoPuerto";
    private static final String TAG_HASH_SERVICIOS_POR_TRAYECTO = "hashServiciosPorTrayectos";
    private static final String TAG_HASH_TIPO_PASAJERO_POR_TRAYECTO = "hashTipoPasajeroPorTrayectos";
    private static final String TAG_HASH_BONIFICACIONES_POR_TRAYECTO = "hashBonificacionesPorTrayectos";
    private static final String TAG_HASH_TIPO_DOCUMENTO_POR_TRAYECTO = "hashTiposDocumentoPorTrayectos";
    private static final String TAG_HASH_PAISES = "hashPaises";
    private static final String TAG_HASH_PROCINCIAS = "hashProvincias";
    private static final String TAG_HASH_LOCALIDADES_POR_PROVINCIA = "hashLocalidadesPorCodigoProvincia";
    private static final String TAG_HASH_MUNICIPIOS_POR_PROVINCIA = "hashMunicipiosPorCodigoProvincia";
    private static final String TAG_HASH_PUERTOS = "hashPuertos";

    /**
     * Boxed Integers so that null can mean "no hash known", which leaves the key out of the JSON
     * instead of sending zero.
     */
    private Integer hashBonificacionesPorTrayectos;
    private Integer hashLocalidadesPorCodigoProvincia;
    private Integer hashMunicipiosPorCodigoProvincia;
    private Integer hashPuertos;
    private Integer hashPaises;
    private Integer hashProvincias;
    private Integer hashServiciosPorTrayectos;
    private Integer hashTipoPasajeroPorTrayectos;
    private Integer hashTiposDocumentoPorTrayectos;
    private Integer hashTrayectosPorCodigoPuerto;

    public Integer getHashBonificacionesPorTrayectos() {
        return hashBonificacionesPorTrayectos;
    }

    public Integer getHashLocalidadesPorCodigoProvincia() {
        return hashLocalidadesPorCodigoProvincia;
    }

    public Integer getHashMunicipiosPorCodigoProvincia() {
        return hashMunicipiosPorCodigoProvincia;
    }

    public Integer getHashPaises() {
        return hashPaises;
    }

    public Integer getHashProvincias() {
        return hashProvincias;
    }

    public Integer getHashPuertos() {
        return hashPuertos;
    }

    public Integer getHashServiciosPorTrayectos() {
        return hashServiciosPorTrayectos;
    }

    public Integer getHashTipoPasajeroPorTrayectos() {
        return hashTipoPasajeroPorTrayectos;
    }

    public Integer getHashTiposDocumentoPorTrayectos() {
        return hashTiposDocumentoPorTrayectos;
    }

    public Integer getHashTrayectosPorCodigoPuerto() {
        return hashTrayectosPorCodigoPuerto;
    }
    
    /**
     * Writes all ten hashes into the given object in a fixed order; it declares no JSONException
     * because the block below catches it.
     */
    @Override
    public void mappingToJson(JSONObject json) {
        // If a put fails, the keys written before it stay in the object and the later ones are
        // skipped; the caller still gets the partly filled object back.
        try {
            
            json.put(TAG_HASH_TRAYECTOS_POR_PUERTO, hashTrayectosPorCodigoPuerto);
            json.put(TAG_HASH_SERVICIOS_POR_TRAYECTO, hashServiciosPorTrayectos);
            json.put(TAG_HASH_TIPO_PASAJERO_POR_TRAYECTO, hashTipoPasajeroPorTrayectos);
            json.put(TAG_HASH_BONIFICACIONES_POR_TRAYECTO, hashBonificacionesPorTrayectos);
            json.put(TAG_HASH_TIPO_DOCUMENTO_POR_TRAYECTO, hashTiposDocumentoPorTrayectos);
            json.put(TAG_HASH_PAISES, hashPaises);
            json.put(TAG_HASH_PROCINCIAS, hashProvincias);
            json.put(TAG_HASH_LOCALIDADES_POR_PROVINCIA, hashLocalidadesPorCodigoProvincia);
            json.put(TAG_HASH_MUNICIPIOS_POR_PROVINCIA, hashMunicipiosPorCodigoProvincia);
            json.put(TAG_HASH_PUERTOS, hashPuertos);
            
        } catch (JSONException e) {
            // The exception is only printed, so toJson returns normally even when mapping stopped
            // early.
            e.printStackTrace();
        }

    }

    /**
     * Plain setters; any of them may be given null to clear that hash from the next serialization.
     */
    public void setHashBonificacionesPorTrayectos(Integer hashBonificacionesPorTrayectos) {
        this.hashBonificacionesPorTrayectos = hashBonificacionesPorTrayectos;
    }

    public void setHashLocalidadesPorCodigoProvincia(Integer hashLocalidadesPorCodigoProvincia) {
        this.hashLocalidadesPorCodigoProvincia = hashLocalidadesPorCodigoProvincia;
    }

    public void setHashMunicipiosPorCodigoProvincia(Integer hashMunicipiosPorCodigoProvincia) {
        this.hashMunicipiosPorCodigoProvincia = hashMunicipiosPorCodigoProvincia;
    }

    public void setHashPaises(Integer hashPaises) {
        this.hashPaises = hashPaises;
    }

    public void setHashProvincias(Integer hashProvincias) {
        this.hashProvincias = hashProvincias;
    }

    public void setHashPuertos(Integer hashPuertos) {
        this.hashPuertos = hashPuertos;
    }

    public void setHashServiciosPorTrayectos(Integer hashServiciosPorTrayectos) {
        this.hashServiciosPorTrayectos = hashServiciosPorTrayectos;
    }

    public void setHashTipoPasajeroPorTrayectos(Integer hashTipoPasajeroPorTrayectos) {
        this.hashTipoPasajeroPorTrayectos = hashTipoPasajeroPorTrayectos;
    }

    public void setHashTiposDocumentoPorTrayectos(Integer hashTiposDocumentoPorTrayectos) {
        this.hashTiposDocumentoPorTrayectos = hashTiposDocumentoPorTrayectos;
    }

    public void setHashTrayectosPorCodigoPuerto(Integer hashTrayectosPorCodigoPuerto) {
        this.hashTrayectosPorCodigoPuerto = hashTrayectosPorCodigoPuerto;
    }

}
