/*
 * JPA entity for a book with a generated id, a title and a price; JPA needs the no-argument
 * constructor.
 */
package com.github.fenlanex.project.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Book {
    @Id
    @GeneratedValue
    public Long id;
    public String title;
    public Integer price;

    public Book() {
    }

    public Book(String title, Integer price) {
        this.title = title;
        this.price = price;
    }
}
