package util.ordering

// minimum and maximum of unsigned values

// larger of two unsigned shorts
fun maxUShort(a: UShort, b: UShort): UShort = if (a < b) b else a

// larger of two unsigned ints
fun maxUInt(a: UInt, b: UInt): UInt = if (a < b) b else a

// larger of two unsigned bytes
fun maxUByte(a: UByte, b: UByte): UByte = if (a < b) b else a

// largest of the given unsigned ints
@ExperimentalUnsignedTypes
fun maxOfUInts(first: UInt, vararg other: UInt): UInt {
    // Taking first apart guarantees at least one value, so there is no empty case.
    var max: UInt = first
    for (i: UInt in other) {
        // The comparison is unsigned: 0xFFFFFFFFu beats 1u, though the same bits as an Int read
        // -1.
        max = maxUInt(max, i)
    }
    return max
}

// largest of the given unsigned longs
@ExperimentalUnsignedTypes
fun maxOfULongs(first: ULong, vararg other: ULong): ULong {
    var max: ULong = first
    for (i: ULong in other) {
        // ULong.MAX_VALUE wins over 0uL here; a signed Long with the same bits would be -1 and
        // lose.
        max = maxULong(max, i)
    }
    return max
}

// largest of three unsigned shorts
fun maxUShort3(a: UShort, b: UShort, c: UShort): UShort = maxUShort(a, maxUShort(b, c))

// largest of three unsigned ints
fun maxUInt3(a: UInt, b: UInt, c: UInt): UInt = maxUInt(a, maxUInt(b, c))

// largest of the given unsigned bytes
@ExperimentalUnsignedTypes
fun maxOfUBytes(first: UByte, vararg other: UByte): UByte {
    var max: UByte = first
    for (i: UByte in other) {
        // UByte runs 0..255, so 200u beats 100u, where the signed byte -56 would lose.
        max = maxUByte(max, i)
    }
    return max
}

// largest of three unsigned bytes
fun maxUByte3(a: UByte, b: UByte, c: UByte): UByte = maxUByte(a, maxUByte(b, c))

// larger of two unsigned longs
fun maxULong(a: ULong, b: ULong): ULong = if (a < b) b else a

// largest of three unsigned longs
fun maxULong3(a: ULong, b: ULong, c: ULong): ULong = maxULong(a, maxULong(b, c))

// largest of the given unsigned shorts
@ExperimentalUnsignedTypes
fun maxOfUShorts(first: UShort, vararg other: UShort): UShort {
    var max: UShort = first
    for (i: UShort in other) {
        max = maxUShort(max, i)
    }
    return max
}

// -----------------------------------------------------------------------------------------------------

// smaller of two unsigned shorts
fun minUShort(a: UShort, b: UShort): UShort = if (a > b) b else a

// smaller of two unsigned ints
fun minUInt(a: UInt, b: UInt): UInt = if (a > b) b else a

// smaller of two unsigned bytes
fun minUByte(a: UByte, b: UByte): UByte = if (a > b) b else a

// smallest of the given unsigned ints
@ExperimentalUnsignedTypes
fun minOfUInts(first: UInt, vararg other: UInt): UInt {
    // On a tie the earlier value is kept, since minUInt returns its first argument unless it is
    // larger.
    var min: UInt = first
    for (i: UInt in other) {
        min = minUInt(min, i)
    }
    return min
}

// smallest of the given unsigned longs
@ExperimentalUnsignedTypes
fun minOfULongs(first: ULong, vararg other: ULong): ULong {
    var min: ULong = first
    for (i: ULong in other) {
        min = minULong(min, i)
    }
    return min
}

// smallest of three unsigned shorts
fun minUShort3(a: UShort, b: UShort, c: UShort): UShort = minUShort(a, minUShort(b, c))

// smallest of three unsigned ints
fun minUInt3(a: UInt, b: UInt, c: UInt): UInt = minUInt(a, minUInt(b, c))

// smallest of the given unsigned bytes
@ExperimentalUnsignedTypes
fun minOfUBytes(first: UByte, vararg other: UByte): UByte {
    // The result is always one of the given values, and a lone first is returned as is.
    var min: UByte = first
    for (i: UByte in other) {
        min = minUByte(min, i)
    }
    return min
}

// smallest of three unsigned bytes
fun minUByte3(a: UByte, b: UByte, c: UByte): UByte = minUByte(a, minUByte(b, c))

// smaller of two unsigned longs
fun minULong(a: ULong, b: ULong): ULong = if (a > b) b else a

// smallest of three unsigned longs
fun minULong3(a: ULong, b: ULong, c: ULong): ULong = minULong(a, minULong(b, c))

// smallest of the given unsigned shorts
@ExperimentalUnsignedTypes
fun minOfUShorts(first: UShort, vararg other: UShort): UShort {
    // 0xFFFFu is the largest UShort and never wins a min unless every value equals it.
    var min: UShort = first
    for (i: UShort in other) {
        min = minUShort(min, i)
    }
    return min
}
