/*
 * Saves three books through the controller bean fetched from the Spring context, then prints the
 * titles priced above 10 in title order, the count of books with a price, and the title of the
 * lowest-priced book.
 */
package com.github.fenlanex.project.example;

import java.util.Arrays;

import org.springframework.data.domain.Sort;

import com.github.fenlanex.project.controller.BookRestController;
import com.github.fenlanex.project.model.Book;
import com.github.fenlanex.project.model.QBook;
import com.github.fenlanex.project.util.SpringBeanUtil;

public class Example {
    public static void main(String[] args) {
        BookRestController books = SpringBeanUtil.get("bookRestController", (BookRestController) null);
        books.save(Arrays.asList(new Book("Dune", 12), new Book("Emma", 8), new Book("Ulysses", 15)));
        QBook book = QBook.book;
        // Among the three books saved here, Dune at 12 and Ulysses at 15 pass gt(10), and they
        // print in title order.
        for (Book found : books.findAll(book.price.gt(10), new Sort("title"))) {
            System.out.println("price > 10: " + found.title);
        }
        System.out.println("count: " + books.count(book.price.isNotNull()));
        System.out.println("cheapest: " + books.findFirst(book.price.isNotNull(), new Sort("price")).title);
    }
}
