package msgprovider

import chatitem.ChatItemProvider

class FileMsgProvider : ChatItemProvider()
