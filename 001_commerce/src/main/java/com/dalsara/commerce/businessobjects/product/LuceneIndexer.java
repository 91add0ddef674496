/*
 * Writes one product's document into a Lucene index on disk. It loads the product by id, builds a
 * document from its id, code and name, and replaces any earlier document for that id.
 */
package com.dalsara.commerce.businessobjects.product;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.FSDirectory;

/**
 * Keeps the products' documents in the advanced search's Lucene index.
 */
public class LuceneIndexer {

	/**
	 * Adds or replaces the product's document (its productID, code and name) in the index
	 * at indexDir. The returned map's "message" says what was done.
	 */
	public Map addEditProduct(int productID, String indexDir) throws Exception {
		Map parameters = new HashMap();
		parameters.put("productID", String.valueOf(productID));
		Product product = new ProductProcessor().loadProductFromID(parameters);
		Map results = new HashMap();
		if (product == null) {
			results.put("message", "Product " + productID + " was not found, so it was not indexed.");
			return results;
		}
		Document document = new Document();
		// StringField keeps the id as a single untokenized term, which lets the updateDocument
		// term below match it exactly.
		document.add(new StringField("productID", product.getProductID(), Field.Store.YES));
		document.add(new StringField("code", product.getCode(), Field.Store.YES));
		// TextField passes the name through the StandardAnalyzer so that searches can match single
		// words.
		document.add(new TextField("name", product.getName(), Field.Store.YES));
		// Only one IndexWriter can hold a directory's write lock, so writers in this JVM take
		// turns on the class.
		synchronized (LuceneIndexer.class) {
			try (FSDirectory directory = FSDirectory.open(Paths.get(indexDir));
					IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(new StandardAnalyzer()))) {
				// Deletes the documents with this productID and then adds the new one, so
				// reindexing leaves a single copy.
				writer.updateDocument(new Term("productID", product.getProductID()), document);
			}
		}
		results.put("message", "Product " + product.getCode() + " was reindexed for the advanced search.");
		return results;
	}
}
