/*
 * Gson TypeToken capturing List<Long>, so the element type survives erasure when deserializing.
 */
package app.config

import com.google.gson.reflect.TypeToken

class LongListType : TypeToken<List<Long>>()
