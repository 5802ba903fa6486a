package inputcontent

typealias PlatformContentInfo = input.ContentInfoWrapper
