package androidx.room

typealias w = RoomSQLiteQuery
