/*
 * Stores static content and sales data per language as rows of an ActiveAndroid table.
 * getStoredData loads the row for a language, or gives a new unsaved one with empty DTOs.
 * saveStaticData replaces any stored row for the language with this object.
 */
package com.daltetra.renravio.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renravio.commons.dto.ContenidosDTO;
import com.renravio.commons.dto.InitDataDTO;

@Table(name = "StaticData")
public class DBStaticData extends Model {
    @Column(name = "language", index = true)
    private String language;

    @Column(name = "contents")
    private ContenidosDTO contents = new ContenidosDTO();

    @Column(name = "sales")
    private InitDataDTO sales = new InitDataDTO();

    /**
     * Never returns null: when no row matches, the result is a new unsaved object that has the
     * language set and empty content and sales.
     */
    public static DBStaticData getStoredData(String language) {
        DBStaticData result =
                new Select().
                        from(DBStaticData.class).
                        where("language=?", language).
                        executeSingle();
        if(result == null) {
            result = new DBStaticData();
            result.language = language;
        }

        return result;
    }

    public ContenidosDTO getContents() {
        return contents;
    }

    public InitDataDTO getSales() {
        return sales;
    }

    public void saveStaticData() {
        // Deleting by language before saving leaves one row per language, even when this object
        // was built fresh rather than loaded.
        new Delete().from(DBStaticData.class).where("language=?", language).execute();

        this.save();
    }
}
