/*
 * Entity with a single Long key and no other columns. id is null after the no-args constructor.
 */
package com.syrario.distribution.Datas;

/**
 * User table of the schema; nothing in the app reads or writes it.
 * Written as greenDAO 3 generates an entity: fields, the all-args and the no-args constructor,
 * getters and setters.
 */
public class GreenUser {

    private Long id;

    public GreenUser(Long id) {
        this.id = id;
    }

    public GreenUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
