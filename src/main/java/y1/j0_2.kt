package y1

class j0_2
