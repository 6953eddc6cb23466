/*
 * Maps a ti_item_config row. Its parent_id links it to another row's id, forming the menu tree,
 * and is_leaf marks a node without children. The accessors only copy values.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One node of the subject's menu tree (is_leaf 1 for a node without children).
 */
@Table(name = "ti_item_config")
public class ItemConfig implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "name")
    private String name;
    @Column(column = "parent_id")
    private int parent_id;
    @Column(column = "sku_id")
    private int sku_id;
    /**
     * Stored as an int rather than a boolean, matching the table column.
     */
    @Column(column = "is_leaf")
    private int is_leaf;

    public ItemConfig() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getIs_leaf() {
        return is_leaf;
    }

    public void setIs_leaf(int is_leaf) {
        this.is_leaf = is_leaf;
    }

}
