/*
 * Gson factory that writes one collection class as a CollectionWrapper object instead of a bare
 * JSON array, so the collection's own fields are saved beside its elements. write copies the
 * elements into a LinkedList and the class's declared fields into the wrapper's attributes, then
 * passes the wrapper to Gson's next adapter. read reverses this: it creates the class, adds the
 * elements, then sets each saved attribute back by reflection.
 */
package com.dorlavia.srmi.strategy;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class CollectionWrapperAdapterFactory<CLASS_TO_WRAP extends Collection> implements TypeAdapterFactory {

	private Class<CLASS_TO_WRAP> collectionClass;

	public CollectionWrapperAdapterFactory(Class<CLASS_TO_WRAP> collectionClass) {
		this.collectionClass = collectionClass;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

		// The match is on the exact class, so subclasses and other collections go to other
		// factories; returning null tells Gson to keep looking.
		if (type.getRawType() != this.collectionClass) {
			return null;
		}

		// getDelegateAdapter skips this factory, so writing the wrapper does not route back here.
		final TypeAdapter<CollectionWrapper> delegate = gson.getDelegateAdapter(this,
				(TypeToken<CollectionWrapper>) TypeToken.get(CollectionWrapper.class));

		return (TypeAdapter<T>) new TypeAdapter<CLASS_TO_WRAP>() {

			@Override
			public final void write(JsonWriter writer, CLASS_TO_WRAP collection) throws IOException {

				if (collection == null) {
					writer.nullValue();
					return;
				}

				try {
					final CollectionWrapper wrapper = new CollectionWrapper();

					// non-transient fields, except static final constants, are stored as attributes
					Field[] fields = collection.getClass().getDeclaredFields();
					for (Field field : fields) {
						if (!Modifier.isTransient(field.getModifiers())
								&& !(Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))) {
							// Needed so private fields can be read.
							field.setAccessible(true);
							wrapper.attributes.put(field.getName(), field.get(collection));
						}
					}

					final LinkedList<Object> list = new LinkedList<Object>();
					// Elements are copied in the collection's iteration order, and read adds them
					// back in that order.
					list.addAll(collection);

					wrapper.collection = list;
					delegate.write(writer, wrapper);
				} catch (IllegalArgumentException e) {
					// TypeAdapter methods may throw only IOException, so reflection failures are
					// rethrown as that.
					throw new IOException(e);
				} catch (IllegalAccessException e) {
					throw new IOException(e);
				}
			}

			@Override
			public final CLASS_TO_WRAP read(JsonReader reader) throws IOException {
				final JsonToken peek = reader.peek();
				switch (peek) {
				case NULL:
					reader.nextNull();
					return null;
				default:
					try {
						@SuppressWarnings("rawtypes")
						final Collection collection = CollectionWrapperAdapterFactory.this.collectionClass.newInstance();
						final CollectionWrapper wrapper = (CollectionWrapper) delegate.read(reader);

						// Elements go in before the fields are restored, so a saved field value
						// overwrites whatever addAll changed in that field.
						collection.addAll(wrapper.collection);

						for (Map.Entry<String, Object> entry : wrapper.attributes.entrySet()) {
							// A saved name that the class does not declare raises
							// NoSuchFieldException, which is rethrown as an IOException.
							final Field field = collection.getClass().getDeclaredField(entry.getKey());
							field.setAccessible(true);
							field.set(collection, entry.getValue());
						}

						return (CLASS_TO_WRAP) collection;
					} catch (InstantiationException e) {
						throw new IOException(e);
					} catch (IllegalAccessException e) {
						throw new IOException(e);
					} catch (NoSuchFieldException e) {
						throw new IOException(e);
					} catch (SecurityException e) {
						throw new IOException(e);
					}
				}
			}

		};
	}
}
